/* Stand-in for the AMap search SDK (not served). */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String province, city, district, adCode, formatAddress;

    RegeocodeAddress(String province, String city, String district, String adCode, String formatAddress) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.formatAddress = formatAddress;
    }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    /**
     * Here this is a postal code, unlike AMap's administrative area code.
     */
    public String getAdCode() { return adCode; }

    public String getFormatAddress() { return formatAddress; }
}
