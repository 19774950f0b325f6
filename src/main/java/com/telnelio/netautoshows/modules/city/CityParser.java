/*
 * Logs the raw city JSON, parses it with Gson as a top-level array of CityData groups, and sets
 * the result on the CityPageData the caller attached. Parse errors are caught and logged, so the
 * list stays unset and CityActivity treats the load as failed.
 */
package com.telnelio.netautoshows.modules.city;

import com.telnelio.netautoshows.core.parser.JsonParser;
import com.telnelio.netautoshows.modules.city.data.CityData;
import com.telnelio.netautoshows.modules.city.data.CityPageData;
import com.telnelio.netautoshows.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CityParser extends JsonParser {
    private  Class mClazz = CityParser.class;

    @Override
    public void parserData(String json) throws Exception {
        LogUtil.info(mClazz,"json:"+json);
        try {
            // The TypeToken carries the generic List<CityData> type that a plain class argument
            // cannot express.
            List<CityData> cityDataList = gson.fromJson(json, new TypeToken<List<CityData>>(){}.getType());
            LogUtil.info(mClazz, "cityDataList:" + cityDataList);
            ((CityPageData) pagedata).setCityDataList(cityDataList);
        }catch (Exception e){
            LogUtil.info(mClazz,"json parser error");
        }
    }
}
