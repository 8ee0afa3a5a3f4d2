/*
 * Describes a device row stored in the "device" table through the LiteOrm annotations, keyed by
 * chId, which the app assigns itself instead of the database. bindStatus holds one of the three
 * BIND_STATUS constants, and isBound tests only for the bound state, so a never-bound device and
 * an unbound one both read as false. The Parcelable part lets a Device travel in Intents or
 * Bundles. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * and the Android framework uses CREATOR to rebuild instances.
 */
package com.lanvavik.spoon.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table(value = "device")
public class Device implements Parcelable {

    public static final int BIND_STATUS_NOBIND = 0;                                             //设备从未被绑定过
    public static final int BIND_STATUS_BOUND = 1;                                              //设备已经被绑定
    public static final int BIND_STATUS_UNBIND = 2;                                             //设备已经被解除绑定

    /**
     * id is neither the primary key nor written to the Parcel, so a copy rebuilt from a Parcel has
     * id 0; unboundAt is likewise skipped and reads back as 0.
     */
    public int id;
    @PrimaryKey(AssignType.BY_MYSELF)
    public String chId;                                                                         //渠道iD
    public String model;                                                                        //型号
    public Integer userId;                                                                      //绑定用户ID
    public int bindStatus;                                                                      //绑定状态
    public int category;                                                                        //品类
    public String name;                                                                         //名称
    public String coverUrl;                                                                     //封面Url
    public long latestDataAt;                                                                   //最后数据时间
    public long unboundAt;                                                                      //设备解绑时间

    public boolean isBound() {
        return bindStatus == BIND_STATUS_BOUND;
    }

    public Device() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chId);
        dest.writeString(this.model);
        // writeValue is used instead of writeInt so that a null userId survives the round trip,
        // and readValue in the constructor restores it as null.
        dest.writeValue(this.userId);
        dest.writeInt(this.bindStatus);
        dest.writeInt(this.category);
        dest.writeString(this.name);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.latestDataAt);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering, or adding a field to
     * only one of the two methods, shifts every later value read.
     */
    protected Device(Parcel in) {
        this.chId = in.readString();
        this.model = in.readString();
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bindStatus = in.readInt();
        this.category = in.readInt();
        this.name = in.readString();
        this.coverUrl = in.readString();
        this.latestDataAt = in.readLong();
    }

    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
