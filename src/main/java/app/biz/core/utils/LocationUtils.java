/*
 * Manages one static AMapLocationClient. startLocation replaces any running client with a new
 * single-shot request that also asks for the address, and stopLocation stops and destroys it. The
 * listener receives the result, and saveLocation stores the chosen fields in SPStaticUtils.
 */
package app.biz.core.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;

/**
 * One AMap location request at a time, and the last location kept in SPStaticUtils.
 */
public class LocationUtils {

    private static AMapLocationClient client;

    public static void startLocation(AMapLocationListener listener) {
        // Stopping first keeps at most one client alive, so a new request cancels the previous
        // one.
        stopLocation();
        try {
            client = new AMapLocationClient(Utils.getApp());
        } catch (Exception e) {
            LogUtils.e("location client", e);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A single fix: the client delivers one result but stays alive until stopLocation or the
        // next start.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.startLocation();
    }

    public static void saveLocation(double longitude, double latitude, String city, String province, String cityCode) {
        // Coordinates are stored as strings, for example 116.4 as "116.4", so readers must parse
        // them back.
        SPStaticUtils.put("location_longitude", String.valueOf(longitude));
        SPStaticUtils.put("location_latitude", String.valueOf(latitude));
        SPStaticUtils.put("location_city", city);
        SPStaticUtils.put("location_province", province);
        SPStaticUtils.put("location_code", cityCode);
    }

    public static void stopLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
