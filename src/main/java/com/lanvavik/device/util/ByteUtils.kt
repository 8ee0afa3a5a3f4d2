/*
 * Stateless byte helpers: uppercase hex encoding, a table-driven CRC-16 computed four bits at a
 * time, copying an array without its leading bytes, and formatting an int as dotted IPv4 with its
 * lowest byte first.
 */
package com.lanvavik.device.util

object ByteUtils {

    @JvmStatic
    fun toHexString(bytes: ByteArray): String {
        val hexChars = CharArray(bytes.size * 2)
        var v: Int
        for (i in bytes.indices) {
            // Masking removes sign extension, so byte -1 gives v = 255 and writes "FF".
            v = bytes[i].toInt() and 0xFF
            hexChars[i * 2] = HEX_DIGITS[v / 16]
            hexChars[i * 2 + 1] = HEX_DIGITS[v % 16]
        }
        return String(hexChars)
    }

    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    @JvmStatic
    fun crc16(msg: ByteArray): Int {
        // Starts at 0xFFFF and folds in each byte low nibble first, then high nibble, through the
        // 16-entry table; the result stays within 16 bits.
        var crc = 0xffff
        for (i in msg.indices) {
            var byteCrc = 0
            var data = msg[i].toInt()
            byteCrc = (data xor crc) and 0xF
            crc = crc shr 4
            crc = crc xor CRC_TABLE[byteCrc]

            // high nibble is mixed with the already updated crc
            data = data shr 4
            byteCrc = (data xor crc) and 0xF
            crc = crc shr 4
            crc = crc xor CRC_TABLE[byteCrc]
        }
        return crc
    }

    private val CRC_TABLE = intArrayOf(
        0x0000, 0xCC01, 0xD801, 0x1400, 0xF001, 0x3C00, 0x2800, 0xE401,
        0xA001, 0x6C00, 0x7800, 0xB401, 0x5000, 0x9C01, 0x8801, 0x4400
    )

    @JvmStatic
    fun dropBytes(src: ByteArray, i: Int): ByteArray {
        // Needs 0 <= i <= src.size; a larger i gives a negative size and throws.
        val dst = ByteArray(src.size - i)
        System.arraycopy(src, i, dst, 0, dst.size)
        return dst
    }

    fun ipToString(ip: Int): String {
        return (ip and 0xFF).toString() + "." +
                ((ip shr 8) and 0xFF) + "." +
                ((ip shr 16) and 0xFF) + "." +
                ((ip shr 24) and 0xFF)
    }
}
