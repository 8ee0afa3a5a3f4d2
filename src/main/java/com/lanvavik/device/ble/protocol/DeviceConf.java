/*
 * Holds four device settings and parses them from the tag/length/value payload of a configuration
 * reply. It is also Parcelable so it can be passed between Android components, writing and reading
 * its fields in one fixed order.
 */
package com.lanvavik.device.ble.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 描述：设备配置
 */

public class DeviceConf implements Parcelable {

    public int autoClose;
    public int voiceFrequency;
    public int volume;
    public byte helpType;

    /**
     * Reads entries while at least 4 bytes remain: a tag byte, two skipped length bytes, then a
     * one-byte value for tags 0x03 and 0x04 or a little-endian int for 0x01 and 0x02. An unknown
     * tag consumes only its own byte, so the next byte is read as a tag. volume is read as a
     * signed byte, so 0xC8 becomes -56.
     */
    public static DeviceConf fromByte(byte[] data) {
        if (data == null || data.length == 0) return new DeviceConf();
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        DeviceConf conf = new DeviceConf();
        while (buffer.remaining() >= 4) {
            byte tlvId = buffer.get();
            if (tlvId == 0x04) {
                buffer.position(buffer.position() + 2);
                conf.helpType = buffer.get();
            } else if (tlvId == 0x03) {
                buffer.position(buffer.position() + 2);
                conf.volume = buffer.get();
            } else if (tlvId == 0x02) {
                buffer.position(buffer.position() + 2);
                conf.voiceFrequency = buffer.getInt();
            } else if (tlvId == 0x01) {
                buffer.position(buffer.position() + 2);
                conf.autoClose = buffer.getInt();
            }
        }
        return conf;
    }


    /**
     * True when the argument is null or any of the four fields differs.
     */
    public boolean diffOf(DeviceConf deviceConf) {
        return deviceConf == null || helpType != deviceConf.helpType
                || autoClose != deviceConf.autoClose
                || voiceFrequency != deviceConf.voiceFrequency
                || volume != deviceConf.volume;
    }

    public DeviceConf() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.helpType);
        dest.writeInt(this.autoClose);
        dest.writeInt(this.voiceFrequency);
        dest.writeInt(this.volume);
    }

    /**
     * Must read in the same order writeToParcel writes: helpType, autoClose, voiceFrequency,
     * volume.
     */
    protected DeviceConf(Parcel in) {
        this.helpType = in.readByte();
        this.autoClose = in.readInt();
        this.voiceFrequency = in.readInt();
        this.volume = in.readInt();
    }

    public static final Parcelable.Creator<DeviceConf> CREATOR
            = new Parcelable.Creator<DeviceConf>() {
        @Override
        public DeviceConf createFromParcel(Parcel source) {
            return new DeviceConf(source);
        }

        @Override
        public DeviceConf[] newArray(int size) {
            return new DeviceConf[size];
        }
    };

}
