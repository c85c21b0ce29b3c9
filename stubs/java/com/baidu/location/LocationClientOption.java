// Stand-in for the Baidu location SDK's LocationClientOption, written from the app's calls.
package com.baidu.location;

public final class LocationClientOption {
    /**
     * openGps and coorType are stored but never read in this stub, unlike the SDK, which acts on
     * both.
     */
    boolean openGps;
    boolean needAddress;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
