// Stand-in for the Baidu location SDK (com.baidu.location) written for this app: receives the
// fixes of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
