/*
 * Builds framed byte packets for a device protocol and reads a status number back from a reply.
 * Both builders fill a fixed-size ByteBuffer with a payload and pass it to wrapPacket. wrapPacket
 * puts a start byte, a big-endian CRC16 of the payload and a big-endian two-byte payload length in
 * front of it. parseStatus takes the bytes left after ByteUtils.dropBytes(data, 7) and reads them
 * as one hexadecimal number.
 */
package com.lanvavik.device.util;

import com.orhanobut.logger.Logger;

import java.nio.ByteBuffer;

public class ProtocolPacket {
    public static final String deviceIp = "192.168.10.1";
    public static final int devicePort = 2000;

    public static byte[] buildQueryPacket() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(3);
        byteBuffer.put((byte) 0x0b);
        byteBuffer.put((byte) 0x05);
        byteBuffer.put((byte) 0x00);
        return wrapPacket(byteBuffer.array());
    }

    public static int parseStatus(byte[] data) {
        Logger.d("data:" + ByteUtils.toHexString(data));
        byte[] status = ByteUtils.dropBytes(data, 7);
        // The hex text is parsed as a base-16 number, so "01" gives 1 and "0a" gives 10.
        return Integer.parseInt(ByteUtils.toHexString(status), 16);
    }

    public static byte[] buildCommandPacket(String ssid, String pwd) {
        byte[] byteSSID = ssid.getBytes();
        byte[] bytePwd = pwd.getBytes();
        int ssidLen = byteSSID.length;
        int pwdLen = bytePwd.length;
        // The payload is two header bytes, one length byte per string and the two strings. For
        // ssid "ab" and pwd "1234" it is 10 bytes: 0x0b, 0x04, 0x02, 'a', 'b', 0x04, '1', '2',
        // '3', '4'.
        ByteBuffer byteBuffer = ByteBuffer.allocate(ssidLen + 1 + 1 + pwdLen + 2);
        byteBuffer.put((byte) 0x0b);
        byteBuffer.put((byte) 0x04);
        // Only the low eight bits of each length are written, so a 300-byte string is recorded as
        // 44.
        byteBuffer.put((byte) (ssidLen & 0xff));
        byteBuffer.put(byteSSID);
        byteBuffer.put((byte) (pwdLen & 0xff));
        byteBuffer.put(bytePwd);
        Logger.d(ByteUtils.toHexString(byteBuffer.array()));
        return wrapPacket(byteBuffer.array());
    }

    private static byte[] wrapPacket(byte[] packet) {
        int packetLen = packet.length;
        int crc = ByteUtils.crc16(packet);
        // The frame is five bytes plus the payload, so the 3-byte query payload becomes an 8-byte
        // frame ending 0x00, 0x03 and then the payload.
        ByteBuffer byteBuffer = ByteBuffer.allocate(1 + 2 + 2 + packet.length);
        byteBuffer.put((byte) 0x7e);
        byteBuffer.put((byte) ((crc >> 8) & 0xff));
        byteBuffer.put((byte) (crc & 0xff));
        byteBuffer.put((byte) ((packetLen >> 8) & 0xff));
        byteBuffer.put((byte) (packetLen & 0xff));
        byteBuffer.put(packet);
        return byteBuffer.array();
    }
}
