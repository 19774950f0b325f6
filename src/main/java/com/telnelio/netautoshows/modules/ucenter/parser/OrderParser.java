package com.telnelio.netautoshows.modules.ucenter.parser;

import com.telnelio.netautoshows.core.parser.JsonParser;
import com.telnelio.netautoshows.modules.ucenter.data.OrderPageData;
import com.telnelio.netautoshows.util.LogUtil;

/**
 * Decodes the {orderList: ...} JSON and stores it on the current OrderPageData.
 */
public class OrderParser extends JsonParser {
    private Class mClazz = OrderParser.class;

    /**
     * A parse failure is only logged, so the page data keeps no orderList.
     */
    @Override
    public void parserData(String string) throws Exception {
        try {
            LogUtil.info(mClazz, "string" + ":" + string);
            // Gson builds a separate OrderPageData, and only its orderList is copied onto
            // pagedata. An empty body gives null data, and the resulting exception lands in the
            // catch.
            OrderPageData data = gson.fromJson(string, OrderPageData.class);
            LogUtil.info(mClazz, "data" + ":" + data);
            ((OrderPageData) pagedata).setOrderList(data.getOrderList());
        } catch (Exception e) {
            LogUtil.info(mClazz, "json parser error");
        }
    }
}
