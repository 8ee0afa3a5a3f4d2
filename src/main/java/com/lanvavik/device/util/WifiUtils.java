package com.lanvavik.device.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's current Wi-Fi: its connection info and its name without quotes (null when not on Wi-Fi), and the
 * band of a frequency in MHz.
 */
public class WifiUtils {

    private final WifiManager wifiManager;

    public WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiInfo connectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    public String currentSsid() {
        WifiInfo info = connectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) return null;
        return ssid.replaceAll("^\"|\"$", "");
    }

    public String getCurrentSsid() {
        return currentSsid();
    }

    public String getSSID() {
        return currentSsid();
    }

    public static boolean is24GHz(int frequency) {
        return frequency > 2400 && frequency < 2500;
    }

    public static boolean is5GHz(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }
}
