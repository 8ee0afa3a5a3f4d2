/*
 * Parses a node status payload into a mode byte and three on/off flags (waist, left, right), and
 * carries them across Android components as a Parcelable. The first byte picks the layout: mode
 * 0x03 uses fixed offsets, and any other mode uses a tag/length/value list. Flags start at 0 and
 * are only ever set to 1, so repeated entries combine as a logical OR.
 */
package com.lanvavik.device.ble.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NodeStatus implements Parcelable {
    public byte mode;

    public byte waist;

    public byte left;

    public byte right;

    public static NodeStatus fromByte(byte[] data) {
        if (data == null || data.length == 0) return new NodeStatus();
        NodeStatus status = new NodeStatus();
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        status.mode = buffer.get();
        // In mode 0x03, entries sit at absolute offsets 1 and 5, each an id byte whose value byte
        // is three positions later. Id 0x06 maps to left and 0x07 to right, and bit 0 of the value
        // sets the flag. Example: [0x03, 0x07, 0, 0, 0x01] sets right = 1.
        if (status.mode == 0x03) {
            if (buffer.array().length > 6) {
                if (buffer.get(1) == 0x06 && (buffer.get(4) & 0x01) == 1) {
                    status.left = 1;
                }
                if (buffer.get(1) == 0x07 && (buffer.get(4) & 0x01) == 1) {
                    status.right = 1;
                }
                if (buffer.get(5) == 0x06 && (buffer.get(8) & 0x01) == 1) {
                    status.left = 1;
                }
                if (buffer.get(5) == 0x07 && (buffer.get(8) & 0x01) == 1) {
                    status.right = 1;
                }
            } else if (buffer.array().length < 2){
                status.left = 0;
                status.right = 0;
            }else {
                if (buffer.get(1) == 0x06 && (buffer.get(4) & 0x01) == 1) {
                    status.left = 1;
                }
                if (buffer.get(1) == 0x07 && (buffer.get(4) & 0x01) == 1) {
                    status.right = 1;
                }
            }
        } else {
            // For other modes, the loop skips two length bytes after each tag, then sets waist for
            // tag 0x01, left for 0x04 or right for 0x05 when bit 0 of the one-byte value is set.
            // Any other tag consumes only its own byte.
            while (buffer.remaining() >= 4) {
                byte tlvId = buffer.get();
                if (tlvId == 0x01) {
                    buffer.position(buffer.position() + 2);
                    if ((buffer.get() & 0x01) == 0x01) {
                        status.waist = 1;
                    }

                } else if (tlvId == 0x04) {
                    buffer.position(buffer.position() + 2);
                    if ((buffer.get() & 0x01) == 0x01) status.left = 1;
                } else if (tlvId == 0x05) {
                    buffer.position(buffer.position() + 2);
                    if ((buffer.get() & 0x01) == 0x01) status.right = 1;
                }
            }
        }

        return status;
    }


    @Override
    public String toString() {
        return "NodeStatus{" +
                "mode=" + mode +
                ", left=" + left +
                ", right=" + right +
                ", waist=" + waist +
                '}';
    }

    public NodeStatus() {}

    /**
     * Reads mode, left, right and waist in the order writeToParcel writes them.
     */
    protected NodeStatus(Parcel in) {
        this.mode = in.readByte();
        this.left = in.readByte();
        this.right = in.readByte();
        this.waist = in.readByte();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.mode);
        dest.writeByte(this.left);
        dest.writeByte(this.right);
        dest.writeByte(this.waist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NodeStatus> CREATOR
            = new Parcelable.Creator<NodeStatus>() {

        @Override
        public NodeStatus createFromParcel(Parcel source) {
            return new NodeStatus(source);
        }

        @Override
        public NodeStatus[] newArray(int size) {
            return new NodeStatus[size];
        }
    };
}
