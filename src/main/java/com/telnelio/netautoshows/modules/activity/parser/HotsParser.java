/*
 * Parses a JSON string into HotsData with the inherited gson and sets it on the inherited
 * pagedata, which is cast to HotsPageData.
 */
package com.telnelio.netautoshows.modules.activity.parser;

import com.telnelio.netautoshows.core.parser.JsonParser;
import com.telnelio.netautoshows.modules.activity.data.HotsData;
import com.telnelio.netautoshows.modules.activity.data.HotsPageData;
import com.telnelio.netautoshows.util.LogUtil;

public class HotsParser extends JsonParser {

 private Class mClazz = HotsParser.class;

    @Override public void parserData(String string) throws Exception {
        try {
            LogUtil.info(mClazz, "string" + ":" + string);
            HotsData hotsData =
                gson.fromJson(string, HotsData.class);
            // String concatenation turns a null result into the text null instead of throwing, so
            // a null HotsData is still stored on the page data.
            LogUtil.info(mClazz, "hotsData" + ":" + hotsData);
            ((HotsPageData) pagedata).setHotsData(hotsData);
        } catch (Exception e) {
            // Parse or cast failures are logged and not rethrown, leaving pagedata without new
            // hots data.
            LogUtil.info(mClazz, "json parser error");
        }
    }
}
