/*
 * Turns a Volley response body into a String decoded as UTF-8, ignoring any charset in the
 * response headers. It then passes the string on together with the parsed cache headers.
 */
package com.telnelio.netautoshows.core.thread;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * 以UTF-8解码返回内容的字符串请求（Volley默认的编码会使中文乱码）
 */
public class EncodeRequest extends StringRequest {

    public EncodeRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this fallback to the default
            // charset is not expected to run.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
