/*
 * Reads a whole stream or reader into one string and passes it to the subclass's parserData(). It
 * then calls prepareData() on the PageData handed in through setPageData(), so that call must come
 * before either parser() call. Any exception is logged and swallowed, and the same pagedata
 * reference is returned either way.
 */
package com.telnelio.netautoshows.core.parser;

import com.telnelio.netautoshows.core.pagedata.PageData;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.StringUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.StringReader;

/**
 * json数据解析基类
 */
public abstract class JsonParser implements Parser {
    protected Gson gson;
    protected PageData pagedata;

    public JsonParser(){
       gson = new Gson();
    }

    public PageData parser(InputStream is) {
        String content;
        try {
            content = StringUtils.convertStreamToString(is);
            parserData(content);
            pagedata.prepareData();
        } catch (Exception e) {
            // A failure while reading, in parserData() or in prepareData() ends up here, and
            // pagedata is still returned, filled only as far as the work got.
            LogUtil.info(JsonParser.class,"解析json异常 jso文件格式错误");
        }
        return pagedata;
    }

    @Override
    public PageData parser(StringReader stringReader) {
        String content;
        try {
            content = StringUtils.StringReaderToString(stringReader);
            parserData(content);
            pagedata.prepareData();
        } catch (Exception e) {
            LogUtil.info(JsonParser.class,"解析json异常 jso文件格式错误");
        }
        return pagedata;
    }

    public void setPageData(PageData pagedata) {
        this.pagedata = pagedata;
    }

    public abstract void parserData(String content) throws Exception;


}
