package com.telnelio.netautoshows.modules.ucenter.parser;

import com.telnelio.netautoshows.core.parser.JsonParser;
import com.telnelio.netautoshows.modules.ucenter.data.OrderInfoPageData;
import com.telnelio.netautoshows.util.LogUtil;

/**
 * Decodes the {orderInfo: ...} JSON and stores it on the current OrderInfoPageData.
 */
public class OrderInfoParser extends JsonParser {
    private Class mClazz = OrderInfoParser.class;

    /**
     * A parse failure is only logged, so the page data keeps no orderInfo.
     */
    @Override
    public void parserData(String string) throws Exception {
        try {
            LogUtil.info(mClazz, "string" + ":" + string);
            // Gson builds a separate OrderInfoPageData, and only its orderInfo is copied onto
            // pagedata. An empty body gives null data, and the resulting exception lands in the
            // catch.
            OrderInfoPageData data = gson.fromJson(string, OrderInfoPageData.class);
            LogUtil.info(mClazz, "data" + ":" + data);
            ((OrderInfoPageData) pagedata).setOrderInfo(data.getOrderInfo());
        } catch (Exception e) {
            LogUtil.info(mClazz, "json parser error");
        }
    }
}
