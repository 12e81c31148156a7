// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: coordinate systems.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
