/*
 * Decodes replies from the device. Each public method rejects empty input and strips the outer
 * frame header and the package header in fromProtocol/fromPackage. It then compares the command
 * code at result[1] with the expected what. On a match it parses the payload after the leading
 * length and code bytes; otherwise it returns a default value.
 */
package com.lanvavik.device.ble.protocol;

import com.lanvavik.device.util.ByteUtils;

import exception.EmptyDataException;

/**
 * 描述：APP与设备之间的反馈回应协议
 */

public class Dev2AppProtocol {

    /**
     * 联网状态 返回
     */
    public final static byte CMD_BLE_NOTIFY_NETWORK_STATUS = (byte) 0X71;

    /**
     * 联网扫描回应返回
     */
    public final static byte CMD_BLE_NOTIFY_NODE_SCAN = (byte) 0X76;

    /**
     * 配对回应 返回
     */
    public final static byte CMD_BLE_NOTIFY_NODE_MAKE = (byte) 0X79;

    /**
     * 参数配置回应返回
     */
    public final static byte CMD_BLE_NOTIFY_CFG_PARAM = (byte) 0X74;

    /**
     * 站点信息回应返回
     */
    public final static byte CMD_BLE_NODE_INFO = (byte) 0X78;


    /**
     * 获取所有配置回应 返回
     */
    public final static byte CMD_BLE_NOTIFY_ALL_CFG = (byte) 0X75;

    /**
     * 获取网络模式
     */
    public final static byte CMD_BLE_NOTIFY_NETWORK_MODE = (byte) 0X73;

    public final static byte CMD_BLE_NOTIFY_NODES_STATUS = (byte) 0X72;


    /**
     * Wifi配置状态 返回
     */
    public final static byte CMD_BLE_NOTIFY_WIFI_CFG_STATUS = (byte) 0X70;

    public static DeviceConf getConfig(byte[] data, byte what) {
        if (data.length == 0) throw new EmptyDataException();
        byte[] result = fromProtocol(data);
        if (what == result[1]) return DeviceConf.fromByte(ByteUtils.dropBytes(result, 2));
        return new DeviceConf();
    }


    public static NodeStatus getNodesStatus(byte[] data, byte what) {
        if (data.length == 0) throw new EmptyDataException();
        byte[] result = fromProtocol(data);
        if (what == result[1]) return NodeStatus.fromByte(ByteUtils.dropBytes(result, 2));
        return new NodeStatus();
    }

    /**
     * Returns the first payload byte as a status, or -1 when the reply carries a different command
     * code.
     */
    public static byte commonStatus(byte[] data, byte what) {
        if (data.length == 0) throw new EmptyDataException();
        byte[] result = fromProtocol(data);
        if (what == result[1]) return result[2];
        return (byte) -1;
    }


    private static byte[] fromPackage(byte[] data) {
        return ByteUtils.dropBytes(data, 1 + 1 + 1);
    }

    /**
     * Header sizes mirror App2DevProtocol: 2+2+1 covers the marker, two length bytes and two CRC
     * bytes, and fromPackage's 1+1+1 covers the marker, id and type.
     */
    private static byte[] fromProtocol(byte[] data) {
        return fromPackage(ByteUtils.dropBytes(data, 2 + 2 + 1));
    }
}
