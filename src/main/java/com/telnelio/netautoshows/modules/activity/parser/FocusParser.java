/*
 * Turns a JSON string into FocusData with the inherited gson and stores it on the inherited
 * pagedata, which is cast to FocusPageData.
 */
package com.telnelio.netautoshows.modules.activity.parser;

import com.telnelio.netautoshows.core.parser.JsonParser;
import com.telnelio.netautoshows.modules.activity.data.FocusData;
import com.telnelio.netautoshows.modules.activity.data.FocusPageData;
import com.telnelio.netautoshows.util.LogUtil;

public class FocusParser extends JsonParser {

    private FocusData focusData;
    private Class mClazz=FocusParser.class;

    @Override
    public void parserData(String string) throws Exception {
        try {
            LogUtil.info(mClazz,"string"+":"+string);
            focusData=gson.fromJson(string, FocusData.class);
            // Calling toString directly means a null parse result throws here, before
            // setFocusData, so pagedata keeps whatever it held.
            LogUtil.info(mClazz,"focusData"+":"+focusData.toString());
            ((FocusPageData) pagedata).setFocusData(focusData);
        } catch (Exception e) {
            // Exceptions from parsing, logging or the cast are logged and not rethrown, so such
            // failures do not reach the caller.
            LogUtil.info(mClazz,"json parser error");
        }
    }
}
