// Stand-in for the AMap location SDK (not served by any registry): a location result.
package com.amap.api.location;

public class AMapLocation {

    /** Error code of a result without a fix: this stand-in has no location source. */
    static final int ERROR_NO_SOURCE = 12;

    private final int errorCode;

    AMapLocation(int errorCode) {
        this.errorCode = errorCode;
    }

    /** 0 means a fix; anything else says why there is none. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The address is only known with a fix, and this stand-in gets none. */
    public String getCity() {
        return null;
    }
}
