package com.tencent.qqmini.sdk.core.proxy;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.qqmini.sdk.launcher.log.QMLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QQ mini-game SDK's proxy registry (stubs/): the app's manifest names each
 * implementation in a meta-data entry keyed by the proxy type; each is created once, on first use.
 */
public class ProxyManager {

    private static final Map<Class<?>, Object> PROXIES = new HashMap<>();

    /** The registered implementation of type, or null when none is registered. */
    public static synchronized <T> T get(Context context, Class<T> type) {
        Object proxy = PROXIES.get(type);
        if (proxy == null) {
            try {
                String name = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString(type.getName());
                proxy = Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                QMLog.e("ProxyManager", "no proxy registered for " + type.getName() + ": " + e);
                return null;
            }
            PROXIES.put(type, proxy);
        }
        return type.cast(proxy);
    }
}
