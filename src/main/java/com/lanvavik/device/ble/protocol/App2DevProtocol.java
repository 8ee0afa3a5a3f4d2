/*
 * Builds the byte frames the app sends to the device over BLE. Each public method assembles a
 * command-specific payload and passes it to toCommand, which prefixes a length byte and the
 * command code. toPackage then adds a fixed three-byte header. toProtocol wraps the result with a
 * start marker, a 12-bit big-endian length and a CRC-16 over the package. The three wrappers must
 * run in that order, because each length field and the CRC cover the bytes built by the step
 * before.
 */
package com.lanvavik.device.ble.protocol;

import com.lanvavik.device.util.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 描述：APP与设备之间的主动通讯协议
 */

public class App2DevProtocol {

    // >>>>>>边缘传感器联网配置<<<<<<

    /**
     * 联网/退网广播
     */
    private final static byte CMD_BLE_SETUP_NETWORK
            = (byte) 0X62;
    /**
     * 获取网络状态广播
     *
     * 参数：无
     */
    private final static byte CMD_BLE_GET_NETWORK_MODE
            = (byte) 0X66;

    /**
     * 扫描/停止扫描 设备广播
     */
    private final static byte CMD_BLE_NODE_SCAN
            = (byte) 0X69;

    /**
     * 配对/解配广播
     */
    private static final byte CMD_BLE_NODE_MAKE
            = (byte) 0X6C;

    /**
     * 读站点信息广播
     * <p>
     * 参数：无
     */
    private static final byte CMD_BLE_NODE_INFO
            = (byte) 0X6B;


    /**
     * 参数配置广播
     */
    private static final byte CMD_BLE_CFG_PARAM
            = (byte) 0X63;


    // >>>>>>Wifi配置<<<<<<

    private final static byte CMD_BLE_SMARTCONFIG
            = (byte) 0X61;

    // >>>>>>设备本身配置<<<<<<

    /**
     * 获取所有本身配置
     * <p>
     * 参数：空
     */
    private static final byte CMD_BLE_GET_ALL_CFG
            = (byte) 0X67;

    private final static byte CMD_BLE_GET_NODES_STATUS = (byte) 0X64;

    /**
     * Payload is two entries: tag 0x01 for the SSID and tag 0x02 for the password, each followed
     * by a two-byte little-endian length. Strings are encoded with the platform default charset.
     * For SSID "ab" and password "1234" the payload is 3+2+3+4 = 12 bytes.
     */
    public static byte[] CMD_BLE_SMARTCONFIG(String ssid, String wifiPwd) {
        byte[] bytes = ssid.getBytes();
        byte[] bytes1 = wifiPwd.getBytes();
        ByteBuffer buffer = ByteBuffer.allocate(1 + 2 + bytes.length + 1 + 2 + bytes1.length);
        buffer.put((byte) 0x01);
        buffer.put((byte) (bytes.length & 0xFF));
        buffer.put((byte) (bytes.length >> 8 & 0XFF));
        buffer.put(bytes);
        buffer.put((byte) 0x02);
        buffer.put((byte) (bytes1.length & 0xFF));
        buffer.put((byte) (bytes1.length >> 8 & 0XFF));
        buffer.put(bytes1);
        return toCommand(buffer.array(), CMD_BLE_SMARTCONFIG);
    }

    public static byte[] CMD_BLE_NODE_MAKE(byte status) {
        return toCommand(new byte[]{status}, CMD_BLE_NODE_MAKE);
    }

    public static byte[] CMD_BLE_NODE_INFO() {
        return toCommand(new byte[]{}, CMD_BLE_NODE_INFO);
    }

    public static byte[] CMD_BLE_SETUP_NETWORK(byte wifiStatus) {
        return toCommand(new byte[]{wifiStatus}, CMD_BLE_SETUP_NETWORK);
    }

    public static byte[] CMD_BLE_NODE_SCAN() {
        return toCommand(new byte[]{0x02, 0x04}, CMD_BLE_NODE_SCAN);
    }


    /**
     * The second byte is macs.length cast to byte, so only its low 8 bits survive. For example, 12
     * input bytes give 0x01, 0x0C, then those 12 bytes.
     */
    public static byte[] CMD_BLE_NODE_SCAN(byte[] macs) {
        ByteBuffer buffer0 = ByteBuffer.allocate(macs.length + 1 + 1);
        buffer0.put((byte) 0x01);
        buffer0.put((byte) macs.length);
        for (byte mac : macs) {
            buffer0.put(mac);
        }
        return toCommand(buffer0.array(), CMD_BLE_NODE_SCAN);
    }

    /**
     * Same tag, little-endian length, value layout as the Wi-Fi entries: 7 bytes for each int
     * entry and 4 for each byte entry, 22 in all. putInt writes low byte first, as the buffer is
     * set to little-endian order.
     */
    public static byte[] CMD_BLE_CFG_PARAM(int autoClose, int voiceFrequency, byte volume, byte helpType) {
        // 每项：标识(1) + 长度(2) + 值
        ByteBuffer buffer = ByteBuffer.allocate(7 + 7 + 4 + 4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 0X01).put((byte) 0x04).put((byte) 0x00).putInt(autoClose);
        buffer.put((byte) 0X02).put((byte) 0x04).put((byte) 0x00).putInt(voiceFrequency);
        buffer.put((byte) 0X03).put((byte) 0x01).put((byte) 0x00).put(volume);
        buffer.put((byte) 0X04).put((byte) 0x01).put((byte) 0x00).put(helpType);
        return toCommand(buffer.array(), CMD_BLE_CFG_PARAM);
    }

    public static byte[] CMD_BLE_GET_ALL_CFG() {
        return toCommand(new byte[]{}, CMD_BLE_GET_ALL_CFG);
    }

    public static byte[] CMD_BLE_GET_NODES_STATUS() {
        return toCommand(new byte[]{}, CMD_BLE_GET_NODES_STATUS);
    }

    public static byte[] CMD_BLE_GET_NETWORK_MODE() {
        return toCommand(new byte[]{}, CMD_BLE_GET_NETWORK_MODE);
    }


    /**
     * Prepends one byte holding the payload length plus one for the code byte, keeping only its
     * low 8 bits, then the command code. An empty payload, as from CMD_BLE_NODE_INFO(), gives
     * [0x01, 0x6B].
     */
    private static byte[] toCommand(byte[] cmd, byte what) {
        ByteBuffer buffer = ByteBuffer.allocate(1 + 1 + cmd.length);
        buffer.put((byte) ((1 + cmd.length) & 0XFF));
        buffer.put(what);
        buffer.put(cmd);
        return toPackage(buffer.array());
    }

    /**
     * Header bytes 0x50, id 0x30 and type 0x10 are the same for every command.
     */
    private static byte[] toPackage(byte[] cmd) {
        byte id = 0x30;
        byte type = 0x10;
        ByteBuffer buffer = ByteBuffer.allocate(1 + 1 + 1 + cmd.length);
        buffer.put((byte) 0x50);
        buffer.put(id);
        buffer.put(type);
        buffer.put(cmd);
        return toProtocol(buffer.array());
    }

    /**
     * The length field counts only the package bytes and keeps 12 bits, high part first. The CRC
     * from ByteUtils.crc16 is written high byte first. The 5-byte package from CMD_BLE_NODE_INFO()
     * yields 0xAB, 0x00, 0x05, two CRC bytes, then the package: 10 bytes in all.
     */
    private static byte[] toProtocol(byte[] cmd) {
        ByteBuffer buffer = ByteBuffer.allocate(2 + 2 + 1 + cmd.length);
        buffer.put((byte) 0XAB);
        buffer.put((byte) (cmd.length >> 8 & 0x0F));
        buffer.put((byte) (cmd.length & 0xFF));
        int crc = ByteUtils.crc16(cmd);
        buffer.put((byte) (crc >> 8 & 0xFF));
        buffer.put((byte) (crc & 0xff));
        buffer.put(cmd);
        return buffer.array();
    }
}
