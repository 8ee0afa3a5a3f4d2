/*
 * Stand-in for the device itself (a plain stand-in: the hardware is not rebuilt). It answers the app's own Wi-Fi
 * set-up protocol: over the stand-in BLE link (BluetoothKit's BluetoothClient stand-in) the frames of
 * ble/protocol/App2DevProtocol (CMD_BLE_SMARTCONFIG, answered with CMD_BLE_NOTIFY_WIFI_CFG_STATUS), and over TCP on
 * 127.0.0.1, as its Wi-Fi access point does at 192.168.10.1:2000, the frames of util/ProtocolPacket (network name
 * and password, answered with a status; the query ends the session). It knows the Wi-Fi networks around it; after
 * joining one it reports itself online to the backend stand-in when given its URL.
 */
package com.lanvavik.devicestub;

import com.inuker.bluetooth.library.BluetoothClient;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceStandIn implements Closeable {

    /** Results of joining a network; the two links number them differently. */
    private enum Join { OK, WRONG_PASSWORD, FIVE_GHZ, NOT_FOUND }

    private final String chId;
    private final String mac;
    private final Map<String, String[]> networks = new ConcurrentHashMap<>();
    private final ByteArrayOutputStream bleInput = new ByteArrayOutputStream();
    private volatile String backendUrl;
    private volatile String joinedSsid;
    private ServerSocket server;

    public DeviceStandIn(String chId, String mac) {
        this.chId = chId;
        this.mac = mac;
    }

    /** A Wi-Fi network in range of the device. */
    public DeviceStandIn network(String ssid, String password, boolean fiveGhz) {
        networks.put(ssid, new String[]{password, fiveGhz ? "5" : "2.4"});
        return this;
    }

    /** The backend stand-in's root URL, to which the device reports itself online after joining a network. */
    public DeviceStandIn reportTo(String url) {
        backendUrl = url;
        return this;
    }

    /** The network the device joined, or null. */
    public String joinedSsid() {
        return joinedSsid;
    }

    /** Switches BLE on: the device can be found and written to under its MAC address. */
    public DeviceStandIn advertise() {
        BluetoothClient.addPeripheral(mac, (service, character, value) -> onBleWrite(value));
        return this;
    }

    /** Opens the device's access point service on 127.0.0.1 and returns its port. */
    public int openAccessPoint() throws IOException {
        server = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "device-stand-in");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        BluetoothClient.removePeripheral(mac);
        if (server != null) server.close();
    }

    private Join join(String ssid, String password) {
        String[] network = networks.get(ssid);
        if (network == null) return Join.NOT_FOUND;
        if (!network[0].equals(password)) return Join.WRONG_PASSWORD;
        if (network[1].equals("5")) return Join.FIVE_GHZ;
        joinedSsid = ssid;
        report();
        return Join.OK;
    }

    private void report() {
        if (backendUrl == null) return;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backendUrl + "__stub/device").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"chId\":\"" + chId + "\",\"networkStatus\":1}").getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            throw new IllegalStateException("device stand-in could not report to " + backendUrl, e);
        }
    }

    // ---- BLE: 0xAB, 12-bit length, CRC-16, then 0x50 0x30 0x10, command length, command, payload ----

    private synchronized byte[] onBleWrite(byte[] chunk) {
        bleInput.write(chunk, 0, chunk.length);
        byte[] buf = bleInput.toByteArray();
        if (buf.length < 5) return null;
        int length = ((buf[1] & 0x0F) << 8) | (buf[2] & 0xFF);
        if (buf.length < 5 + length) return null;
        bleInput.reset();
        byte[] inner = Arrays.copyOfRange(buf, 5, 5 + length);
        if (buf[0] != (byte) 0xAB || crc16(inner) != (((buf[3] & 0xFF) << 8) | (buf[4] & 0xFF))) return null;
        if (inner.length < 5 || inner[4] != 0x61) return null;
        String ssid = null;
        String password = null;
        for (int i = 5; i + 3 <= inner.length; ) {
            int tag = inner[i];
            int len = (inner[i + 1] & 0xFF) | ((inner[i + 2] & 0xFF) << 8);
            String value = new String(inner, i + 3, len, StandardCharsets.UTF_8);
            if (tag == 0x01) ssid = value;
            if (tag == 0x02) password = value;
            i += 3 + len;
        }
        int status;
        switch (join(ssid, password)) {
            case OK: status = 0; break;
            case WRONG_PASSWORD: status = 1; break;
            case FIVE_GHZ: status = 2; break;
            default: status = 5;
        }
        byte[] answer = {0x50, 0x30, 0x10, 0x02, 0x70, (byte) status};
        int crc = crc16(answer);
        byte[] frame = new byte[5 + answer.length];
        frame[0] = (byte) 0xAB;
        frame[2] = (byte) answer.length;
        frame[3] = (byte) (crc >> 8);
        frame[4] = (byte) crc;
        System.arraycopy(answer, 0, frame, 5, answer.length);
        return frame;
    }

    /** CRC-16 (reflected polynomial 0xA001, start 0xFFFF), bit by bit. */
    private static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
        }
        return crc;
    }

    // ---- TCP: 0x7E, CRC-16 of the payload, payload length, payload (0x0B 0x04 name and password, 0x0B 0x05 query) ----

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "device-stand-in-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] header = new byte[5];
                in.readFully(header);
                byte[] payload = new byte[((header[3] & 0xFF) << 8) | (header[4] & 0xFF)];
                in.readFully(payload);
                if (header[0] != 0x7E || crc16(payload) != (((header[1] & 0xFF) << 8) | (header[2] & 0xFF))
                        || payload.length < 2 || payload[0] != 0x0B) {
                    continue;
                }
                if (payload[1] == 0x05) return;
                int ssidLen = payload[2] & 0xFF;
                String ssid = new String(payload, 3, ssidLen, StandardCharsets.UTF_8);
                String password = new String(payload, 4 + ssidLen, payload[3 + ssidLen] & 0xFF, StandardCharsets.UTF_8);
                int status;
                switch (join(ssid, password)) {
                    case OK: status = 0; break;
                    case WRONG_PASSWORD: status = 2; break;
                    case FIVE_GHZ: status = 4; break;
                    default: status = 1;
                }
                byte[] answer = {0x0B, 0x04, (byte) status};
                int crc = crc16(answer);
                s.getOutputStream().write(new byte[]{0x7E, (byte) (crc >> 8), (byte) crc, 0, (byte) answer.length,
                        answer[0], answer[1], answer[2]});
                s.getOutputStream().flush();
            }
        } catch (IOException ignored) {
            // the app closed the session
        }
    }
}
