/* Stand-in for the AMap location SDK (not served): one position fix. */
package com.amap.api.location;

/**
 * All values come from one constructor and are final; the SDK class extends
 * android.location.Location and has setters.
 */
public class AMapLocation {
    private final int errorCode;
    private final double latitude, longitude;
    private final String province, city, district, adCode, address;

    public AMapLocation(int errorCode, double latitude, double longitude, String province, String city,
                        String district, String adCode, String address) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.address = address;
    }

    public int getErrorCode() { return errorCode; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getAdCode() { return adCode; }

    public String getAddress() { return address; }
}
