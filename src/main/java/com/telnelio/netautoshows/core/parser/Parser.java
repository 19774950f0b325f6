/*
 * Contract for turning a stream or reader into a PageData, with the target object supplied
 * beforehand through setPageData().
 */
package com.telnelio.netautoshows.core.parser;

import com.telnelio.netautoshows.core.pagedata.PageData;

import java.io.InputStream;
import java.io.StringReader;

/**
 * 解析数据
 */
public interface Parser {
    PageData parser(InputStream content);
    PageData parser(StringReader content);
    void setPageData(PageData pagedata);
}
