package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener: receives the fix LocationClient reports.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
