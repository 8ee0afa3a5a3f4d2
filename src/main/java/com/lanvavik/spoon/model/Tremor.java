/*
 * Holds one tremor measurement, filled by Gson and carried between Android components as a
 * Parcelable. Gson maps most fields by explicit key. On input, fKey and aKey also accept the
 * alternate keys frequency and amplitude, while output always uses fKey and aKey. The parcel uses
 * its own field order, shared by writeToParcel and the Parcel constructor, and leaves out
 * localTime.
 */
package com.lanvavik.spoon.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 震颤数据
 */
public class Tremor implements Parcelable {

    /**
     * 频率
     */
    @SerializedName(value = "fKey", alternate = {"frequency"})
    public double fKey;

    /**
     * 幅度
     */
    @SerializedName(value = "aKey", alternate = {"amplitude"})
    public double aKey;

    @SerializedName("lfKey")
    public double lfKey;

    @SerializedName("laKey")
    public double laKey;

    @SerializedName("vfKey")
    public double vfKey;

    @SerializedName("vaKey")
    public double vaKey;

    @SerializedName("cornerSpeed")
    public double cornerSpeed;

    @SerializedName("producedAt")
    public long producedAt;

    /**
     * transient keeps localTime out of Gson, and the parcel does not carry it either, so it comes
     * back null after unparceling.
     */
    public transient String localTime;

    /**
     * 日期格式时间
     */
    @SerializedName("dateTime")
    public String dateTime;

    @SerializedName("errorTag")
    public int errorTag;

    /**
     * This order (fKey, aKey, producedAt, dateTime, then the rest, ending with errorTag) must
     * match writeToParcel exactly. Reading a long where a double was written would corrupt every
     * field after it.
     */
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
