/*
 * Parses the ad response, a top-level JSON array, into a list of Ad with Gson and sets it on the
 * AdPageData the caller attached. Any exception, including one from logging a null result, is
 * logged and swallowed. In that case setAdList is not called, so AdManager sees no list.
 */
package com.telnelio.netautoshows.modules.ad;

import com.telnelio.netautoshows.core.parser.JsonParser;
import com.telnelio.netautoshows.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AdParser extends JsonParser {
    private Class mClazz = AdParser.class;

    @Override
    public void parserData(String json) throws Exception {
        try {
            List<Ad> adList = gson.fromJson(json, new TypeToken<List<Ad>>() {
            }.getType());
            LogUtil.info(mClazz, "adList:" + adList.toString());
            ((AdPageData) pagedata).setAdList(adList);
        } catch (Exception e) {
            LogUtil.er(mClazz, "json parser error");
        }
    }
}
