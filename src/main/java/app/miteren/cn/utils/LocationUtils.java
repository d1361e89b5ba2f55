/*
 * Asks each enabled provider for its last fix and keeps the one with the newest timestamp. A
 * missing permission is logged and the method falls back to the {0, 0} default.
 */
package app.miteren.cn.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position as {latitude, longitude}; {0, 0} when none is known or
 * location access is not granted.
 */
public class LocationUtils {

    public static double[] getLocation() {
        double[] location = new double[]{0, 0};
        Context context = AppUtils.getAppContext();
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // getProviders(true) returns only enabled providers, so disabled ones are never
            // queried.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                // Fixes are compared by getTime, so a newer network fix wins over an older GPS
                // fix.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                location[0] = best.getLatitude();
                location[1] = best.getLongitude();
            }
        } catch (SecurityException e) {
            LogUtils.log("LocationUtils: " + e);
        }
        return location;
    }
}
