/*
 * Sends HTTP requests through one shared Volley RequestQueue and hands the string reply to the
 * caller's listener, or the failure to its error listener. getData() issues a GET and
 * getDataPost() a POST, each wrapping the command URL in an EncodeRequest. Their headers carry
 * device and platform details, read from PlatformInfo at the moment Volley asks for them. The
 * queue is a static field built when the class loads, and getInstance() returns the one shared
 * object.
 */
package com.telnelio.netautoshows.core.thread;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.telnelio.netautoshows.application.ClientApplication;
import com.telnelio.netautoshows.config.PlatformInfo;
import com.telnelio.netautoshows.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PageDataDownloadPool {

    private static ExecutorService pool = Executors.newFixedThreadPool(3);
    private static PageDataDownloadPool pageDataDownLoadPool = new PageDataDownloadPool();
    /**
     * Built during class loading from the application context, so ClientApplication.getInstance()
     * must already return an instance when this class is first touched.
     */
    private static RequestQueue requestQueue = Volley.newRequestQueue(ClientApplication.getInstance().getApplicationContext());

    public void init() {
        requestQueue.start();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static PageDataDownloadPool getInstance() {
        return pageDataDownLoadPool;
    }

    /**
     * The command is the full request URL; Volley's default delivery passes the reply or the error
     * to the listeners on the main thread.
     */
    public void getData(String command, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        LogUtil.info(getClass(), "command: " + command);
        EncodeRequest encodeRequest = new EncodeRequest(Request.Method.GET, command,
                listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Built anew each time Volley asks, so changed PlatformInfo values reach the next
                // request; numbers become strings by joining them with an empty string.
                Map<String, String> header = new HashMap<String, String>();
                header.put("PLATFORM", PlatformInfo.getPlatform());
                header.put("SOFTVERSION", "" + PlatformInfo.getSoftVersionName());
                header.put("BUILDCODE", "" + PlatformInfo.getBUILDCODE());
                header.put("SCREENWIDTH", "" + PlatformInfo.getScreenWidth());
                header.put("SCREENHEIGHT", "" + PlatformInfo.getScreenHeight());
                header.put("IMEI", PlatformInfo.getImei());
                header.put("MODEL", PlatformInfo.getModel());
                header.put("SYSTEMVERSION", PlatformInfo.getSystemVersion());
                header.put("CHANNEL", PlatformInfo.getChannel());
                header.put("Content-Type", "text/xml; charset=UTF-8");
                LogUtil.info(PageDataDownloadPool.class, "header: " + header);
                return header;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                LogUtil.info(PageDataDownloadPool.class, "super.getParams(): " + super.getParams());
                // Passes through whatever EncodeRequest supplies, so the GET adds no form fields
                // of its own.
                return super.getParams();
            }
        };
        // Queued for asynchronous execution; this method returns before any reply.
        requestQueue.add(encodeRequest);
    }

    /**
     * Same as getData() but posts params as form fields; Volley reads the map only when it builds
     * the request body, after this method has returned.
     */
    public void getDataPost(String command, Response.Listener<String> listener, Response.ErrorListener errorListener, final Map<String, String> params) {
        LogUtil.info(getClass(), "command: " + command);
        EncodeRequest encodeRequest = new EncodeRequest(Request.Method.POST, command,
                listener,errorListener)
        {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                header.put("PLATFORM", PlatformInfo.getPlatform());
                header.put("SOFTVERSION", "" + PlatformInfo.getSoftVersionName());
                header.put("BUILDCODE", "" + PlatformInfo.getBUILDCODE());
                header.put("SCREENWIDTH", "" + PlatformInfo.getScreenWidth());
                header.put("SCREENHEIGHT", "" + PlatformInfo.getScreenHeight());
                header.put("IMEI", PlatformInfo.getImei());
                header.put("MODEL", PlatformInfo.getModel());
                header.put("SYSTEMVERSION", PlatformInfo.getSystemVersion());
                header.put("CHANNEL", PlatformInfo.getChannel());
                // Only the POST headers carry the province code.
                header.put("PROVINCECODE", PlatformInfo.getProvinceCode());
                header.put("Content-Type", "text/xml; charset=UTF-8");
                LogUtil.info(PageDataDownloadPool.class, "header: " + header);
                return header;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                LogUtil.info(PageDataDownloadPool.class, "Params: " + params);
                // Returns the caller's map itself, so entries the caller changes before the body
                // is built are the ones sent.
                return params;
            }
        };
        requestQueue.add(encodeRequest);
    }
}
