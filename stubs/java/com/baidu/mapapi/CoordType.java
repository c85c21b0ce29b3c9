// Stand-in for the Baidu map SDK's CoordType, written from the app's calls.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
