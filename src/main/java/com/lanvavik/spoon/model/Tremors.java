/*
 * Groups one record's measured tremor series, its special-test series and its drug records, which
 * Gson maps from dataList, testDataList and dataRecord. The three lists are parceled in that order
 * with writeList and rebuilt into fresh ArrayLists with readList.
 */
package com.lanvavik.spoon.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 震颤数据记录
 */

public class Tremors implements Parcelable {

    /**
     * 实测数据系列
     */
    @SerializedName("dataList")
    public List<Tremor> tremorList;

    /**
     * 特殊测试数据系列
     */
    @SerializedName("testDataList")
    public List<Tremor> specialTestTremorList;

    /**
     * 用药记录
     */
    @SerializedName("dataRecord")
    public List<Drug> drugList;

    /**
     * Gives Gson a no-argument constructor for building instances.
     */
    public Tremors() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(tremorList);
        dest.writeList(specialTestTremorList);
        dest.writeList(drugList);
    }

    /**
     * readList fills a list that already exists, so each ArrayList is created first. A list
     * written as null by writeList comes back as an empty list, not null.
     */
    protected Tremors(Parcel in) {
        tremorList = new ArrayList<Tremor>();
        in.readList(tremorList, Tremor.class.getClassLoader());
        specialTestTremorList = new ArrayList<Tremor>();
        in.readList(specialTestTremorList, Tremor.class.getClassLoader());
        drugList = new ArrayList<Drug>();
        in.readList(drugList, Drug.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tremors> CREATOR = new Creator<Tremors>() {
        @Override
        public Tremors createFromParcel(Parcel in) {
            return new Tremors(in);
        }

        @Override
        public Tremors[] newArray(int size) {
            return new Tremors[size];
        }
    };
}
