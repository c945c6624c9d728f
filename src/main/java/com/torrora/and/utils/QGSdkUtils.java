package com.torrora.and.utils;

import android.content.Context;

public class QGSdkUtils {

    /** The same device id as GBUtils.deviceUniqueId. */
    public static String getDeviceID(Context context) {
        return GBUtils.deviceUniqueId(context);
    }
}
