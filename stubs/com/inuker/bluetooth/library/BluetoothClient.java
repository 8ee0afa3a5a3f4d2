// Stand-in for BluetoothKit's BluetoothClient (com.inuker.bluetooth:library, not served): the members the device
// module calls. There is no radio on this machine: the peripherals "in range" are the ones a stand-in device put in
// with addPeripheral, and search, connect, notify and write talk to them; notifications arrive on the main thread.
package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import bluetooth.search.callback.BluetoothSearchListener;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothClient {

    /** A peripheral in range: takes each written packet and answers with a notification, or null for none. */
    public interface Peripheral {
        byte[] onWrite(UUID service, UUID character, byte[] value);
    }

    private static final Map<String, Peripheral> PERIPHERALS = new ConcurrentHashMap<>();

    public static void addPeripheral(String mac, Peripheral peripheral) {
        PERIPHERALS.put(mac, peripheral);
    }

    public static void removePeripheral(String mac) {
        PERIPHERALS.remove(mac);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> connected = ConcurrentHashMap.newKeySet();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new ConcurrentHashMap<>();
    private final Map<String, BleNotifyResponse> notifyResponses = new ConcurrentHashMap<>();
    private volatile boolean searching;

    public BluetoothClient(Context context) {
    }

    /**
     * This stub runs synchronously and reports each added peripheral at once, ignoring the
     * request's duration and times, unlike BluetoothKit, which scans the radio over time.
     */
    public void search(SearchRequest request, BluetoothSearchListener listener) {
        searching = true;
        listener.onSearchStarted();
        for (String mac : new ArrayList<>(PERIPHERALS.keySet())) {
            if (!searching) break;
            listener.onDeviceFound(new SearchResult(mac));
        }
        if (searching) {
            searching = false;
            listener.onSearchStopped();
        } else {
            listener.onSearchCanceled();
        }
    }

    public void stopSearch() {
        searching = false;
    }

    /**
     * The options are ignored here: there are no retries or timeout, and an address never added
     * fails at once with -1.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        if (!PERIPHERALS.containsKey(mac)) {
            response.onResponse(-1, null);
            return;
        }
        if (connected.add(mac)) changeStatus(mac, 0x10);
        response.onResponse(0, new BleGattProfile());
    }

    public void disconnect(String mac) {
        if (mac != null && connected.remove(mac)) changeStatus(mac, 0x20);
    }

    /** 2 when connected, 0 otherwise. */
    public int getConnectStatus(String mac) {
        return mac != null && connected.contains(mac) ? 2 : 0;
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.computeIfAbsent(mac, k -> new ArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }

    private void changeStatus(String mac, int status) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) for (BleConnectStatusListener l : new ArrayList<>(list)) l.onConnectStatusChanged(mac, status);
    }

    /**
     * The service and characteristic are ignored, so each address keeps one notify response and a
     * later call replaces it.
     */
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        notifyResponses.put(mac, response);
        response.onResponse(0);
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        notifyResponses.remove(mac);
        response.onResponse(0);
    }

    /**
     * Grants the requested MTU unchanged, with no negotiation.
     */
    public void requestMtu(String mac, int mtu, BleMtuResponse response) {
        response.onResponse(0, mtu);
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Peripheral peripheral = PERIPHERALS.get(mac);
        if (peripheral == null || !connected.contains(mac)) {
            response.onResponse(-1);
            return;
        }
        byte[] answer = peripheral.onWrite(service, character, value);
        response.onResponse(0);
        BleNotifyResponse notify = notifyResponses.get(mac);
        if (answer != null && notify != null) main.post(() -> notify.onNotify(service, character, answer));
    }
}
