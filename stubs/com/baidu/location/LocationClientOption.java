// Stand-in for the Baidu Location SDK: the options of a location request.
package com.baidu.location;

/**
 * Only GPS, address and coordinate type are kept here; the SDK's option also sets scan span,
 * location mode and more.
 */
public class LocationClientOption {
    private boolean openGps, needAddress;
    private String coorType = "GCJ02";

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
