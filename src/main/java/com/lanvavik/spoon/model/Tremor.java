package com.lanvavik.spoon.model;

import android.os.Parcel;
import android.os.Parcelable;

import i1.c_2;

/**
 * 震颤数据
 */
public class Tremor implements Parcelable {

    /**
     * 频率
     */
    @c_2(value = "fKey", alternate = {"frequency"})
    public double fKey;

    /**
     * 幅度
     */
    @c_2(value = "aKey", alternate = {"amplitude"})
    public double aKey;

    @c_2("lfKey")
    public double lfKey;

    @c_2("laKey")
    public double laKey;

    @c_2("vfKey")
    public double vfKey;

    @c_2("vaKey")
    public double vaKey;

    @c_2("cornerSpeed")
    public double cornerSpeed;

    @c_2("producedAt")
    public long producedAt;

    public transient String localTime;

    /**
     * 日期格式时间
     */
    @c_2("dateTime")
    public String dateTime;

    @c_2("errorTag")
    public int errorTag;

    protected Tremor(Parcel in) {
        fKey = in.readDouble();
        aKey = in.readDouble();
        producedAt = in.readLong();
        dateTime = in.readString();
        lfKey = in.readDouble();
        laKey = in.readDouble();
        cornerSpeed = in.readDouble();
        vfKey = in.readDouble();
        vaKey = in.readDouble();
        errorTag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(fKey);
        dest.writeDouble(aKey);
        dest.writeLong(producedAt);
        dest.writeString(dateTime);
        dest.writeDouble(lfKey);
        dest.writeDouble(laKey);
        dest.writeDouble(cornerSpeed);
        dest.writeDouble(vfKey);
        dest.writeDouble(vaKey);
        dest.writeInt(errorTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tremor> CREATOR = new Creator<Tremor>() {
        @Override
        public Tremor createFromParcel(Parcel in) {
            return new Tremor(in);
        }

        @Override
        public Tremor[] newArray(int size) {
            return new Tremor[size];
        }
    };
}
