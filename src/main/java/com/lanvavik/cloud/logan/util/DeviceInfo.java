/*
 * Static helpers that report facts about the running Android device. Most methods return one
 * android.os.Build or Build.VERSION field as it stands. The rest derive values in other ways:
 * reflection over Build's fields, a by-name call into android.os.SystemProperties, a shell read of
 * /proc/version, a walk over network interfaces, and file existence checks. Where a lookup is
 * wrapped in try/catch, failures are printed and a fallback is returned instead of an exception:
 * an empty string, null, or DEFAULT_MAC_ADDRESS. The class keeps no mutable state and cannot be
 * instantiated.
 */
package com.lanvavik.cloud.logan.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class DeviceInfo {
    /**
     * Fallback that both MAC helpers return when no interface yields a hardware address or the
     * lookup throws.
     */
    private static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";
    private static final String TAG = "a";

    /**
     * Returns null below API 21, where Build.SUPPORTED_32_BIT_ABIS does not exist; callers must
     * handle that case.
     */
    public static String[] getSupported32BitAbis() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_32_BIT_ABIS : null;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String[] getSupported64BitAbis() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_64_BIT_ABIS : null;
    }

    public static String getTags() {
        return Build.TAGS;
    }

    public static long getBuildTime() {
        return Build.TIME;
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    /**
     * The result depends only on Build string lengths, so it stays the same across calls and
     * reinstalls on one build. Any two devices whose thirteen length digits match get the same id.
     */
    @Deprecated
    public static String getUniqueDeviceId() {
        // Builds a 15-character string: "35" followed by the last decimal digit of each of 13
        // Build field lengths. For example, a BOARD of "msm8998" (length 7) contributes the digit
        // 7.
        String warpDeviceId = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        // The string's 32-bit hashCode becomes the UUID's most significant bits (sign-extended to
        // a long), and the least significant bits are a fixed constant.
        return new UUID(warpDeviceId.hashCode(), -905839116).toString();
    }

    public static String getUser() {
        return Build.USER;
    }

    /**
     * Reports true as soon as any listed directory contains a file named "su". It checks only for
     * the file's presence, not whether the file can be run.
     */
    public static boolean isDeviceRooted() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Below API 21, falls back to the older CPU_ABI and CPU_ABI2 fields. The second entry is
     * included only when it is non-empty, so the array has one or two elements.
     */
    public static String[] getSupportedAbis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS;
        }
        String cpuAbi2 = Build.CPU_ABI2;
        if (!TextUtils.isEmpty(cpuAbi2)) {
            return new String[]{Build.CPU_ABI, cpuAbi2};
        }
        return new String[]{Build.CPU_ABI};
    }

    /**
     * Returns "" if the reflective lookup fails, and "no message" if the property is simply unset.
     */
    public static String getBasebandVersion() {
        String version = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object obj = null;
            Method method = clazz.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the null receiver is ignored by Method.invoke.
            // The second argument is the default returned when the key is missing.
            version = (String) method.invoke(obj, "gsm.version.baseband", "no message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBootloader() {
        return Build.BOOTLOADER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static String getCpuAbi2() {
        return Build.CPU_ABI2;
    }

    public static String getCodename() {
        return Build.VERSION.CODENAME;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    /**
     * Same as collectBuildInfo, but into a fresh HashMap.
     */
    public static Map<String, String> getBuildInfoMap() {
        return collectBuildInfo(new HashMap<>());
    }

    /**
     * Writes each readable Build field into the given map under the field's own name, replacing
     * existing keys, and returns that same map. Fields whose value is null are skipped. Any field
     * that throws on read is printed and skipped, so one bad field does not stop the loop.
     */
    public static Map<String, String> collectBuildInfo(Map<String, String> map) {
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Fields named SUPPORTED* hold String[]; Arrays.toString renders them as readable
                // text such as "[arm64-v8a, armeabi-v7a]" rather than an array identity string.
                if (field.getName().toLowerCase().startsWith("SUPPORTED".toLowerCase())) {
                    try {
                        Object object = field.get(null);
                        if (object instanceof String[]) {
                            String value = Arrays.toString((String[]) object);
                            map.put(field.getName(), value);
                            // Skips the generic read below so the array entry is not overwritten
                            // by Object.toString output.
                            continue;
                        }
                    } catch (Exception e) {
                        //ignore error
                    }
                }
                // Reached for non-array fields, and also when a SUPPORTED* read failed or was not
                // a String[].
                Object object = field.get(null);
                if (object != null) {
                    String value = object.toString();
                    map.put(field.getName(), value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getHost() {
        return Build.HOST;
    }

    public static String getId() {
        return Build.ID;
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    /**
     * Returns the first non-loopback IPv4 address found on any interface that is up, or null if
     * there is none or enumeration throws.
     */
    private static InetAddress getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (!intf.isUp()) {
                    continue;
                }
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // IPv6 host strings contain ':', so this skips them and keeps only IPv4
                        // addresses.
                        if (inetAddress.getHostAddress().indexOf(':') >= 0) {
                            continue;
                        }
                        return inetAddress;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Extracts the token after "version " from /proc/version. For example, "Linux version
     * 4.14.180-perf (…)" yields "4.14.180-perf". Returns "" when the output is empty or parsing
     * throws.
     */
    public static String getKernelVersion() {
        String kernelVersion = "";
        InputStream inputStream = null;
        Process process = null;
        try {
            // The command's output lines are concatenated without separators, so the whole file is
            // parsed as one string.
            process = Runtime.getRuntime().exec("cat /proc/version");
            inputStream = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(isr, 8 * 1024);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            String result = sb.toString();
            if (!"".equals(result)) {
                // The +8 skips the 8 characters of "version " so the substring starts at the
                // version token.
                result = result.substring(result.indexOf("version ") + 8);
                result = result.substring(0, result.indexOf(' '));
                kernelVersion = result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The stream is closed before the process is destroyed. Both steps run in finally, so
            // they also run after a parse failure.
            if (process != null) {
                process.destroy();
            }
        }
        return kernelVersion;
    }

    /**
     * Looks up the interface that owns the local IPv4 address and formats its hardware address.
     * Keeps DEFAULT_MAC_ADDRESS if any step yields nothing or throws.
     */
    private static String getMacAddressByInet() {
        String mac = DEFAULT_MAC_ADDRESS;
        try {
            InetAddress ipAddress = getLocalIpAddress();
            if (ipAddress != null) {
                NetworkInterface nwi = NetworkInterface.getByInetAddress(ipAddress);
                if (nwi != null) {
                    byte[] macBytes = nwi.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : macBytes) {
                            // For a Byte argument, %02x prints the unsigned value as two lowercase
                            // hex digits, so bytes 0x0A and 0xAB become "0a:ab:".
                            sb.append(String.format("%02x:", b));
                        }
                        // Drops the trailing colon left by the loop.
                        mac = sb.substring(0, sb.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Same formatting as getMacAddressByInet, but it selects the interface by the name "wlan0"
     * (case-insensitive) rather than by IP address.
     */
    private static String getWlan0MacAddress() {
        String mac = DEFAULT_MAC_ADDRESS;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nwi = en.nextElement();
                if (nwi != null && nwi.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nwi.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : macBytes) {
                            sb.append(String.format("%02x:", b));
                        }
                        mac = sb.substring(0, sb.length() - 1);
                        // Stops at the first matching interface that has a non-empty hardware
                        // address; a wlan0 entry without one lets the loop continue.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Removes all whitespace, not just the ends, so "Pixel 7 Pro" becomes "Pixel7Pro". A null
     * model gives "".
     */
    public static String getModel() {
        return Build.MODEL != null ? Build.MODEL.trim().replaceAll("\\s*", "") : "";
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getRadio() {
        return Build.RADIO;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Private constructor prevents instances of this static-only class.
     */
    private DeviceInfo() {
    }
}
