// Stand-in for the Baidu Location SDK: one location fix.
package com.baidu.location;

/**
 * Only coordinates and district are kept here; the SDK's class also carries city, address and fix
 * type.
 */
public class BDLocation {
    private final double latitude, longitude;
    private final String district;

    public BDLocation(double latitude, double longitude, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistrict() {
        return district;
    }
}
