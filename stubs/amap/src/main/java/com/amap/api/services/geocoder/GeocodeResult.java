/* Stand-in for the AMap search SDK (not served). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
