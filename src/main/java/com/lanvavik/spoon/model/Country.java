package com.lanvavik.spoon.model;

import android.os.Parcel;
import android.os.Parcelable;

import i1.a_2;
import i1.c_2;

/**
 * 国家(区号)详细
 */
public class Country implements Parcelable {

    /**
     * 中文名称
     */
    @a_2
    @c_2("zh")
    public String zh;

    /**
     * 英文名称
     */
    @a_2
    @c_2("en")
    public String en;

    /**
     * 葡萄牙文名称
     */
    @a_2
    @c_2("pt")
    public String pt;


    @a_2
    @c_2("zh_index")
    public String zhIndex;

    @a_2
    @c_2("en_index")
    public String enIndex;

    @a_2
    @c_2("pt_index")
    public String ptIndex;

    /**
     * 区号
     */
    @a_2
    @c_2("code")
    public String code;

    @a_2
    @c_2("abbr")
    public String abbr;

    protected Country(Parcel in) {
        zh = in.readString();
        en = in.readString();
        pt = in.readString();
        zhIndex = in.readString();
        enIndex = in.readString();
        ptIndex = in.readString();
        code = in.readString();
        abbr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zh);
        dest.writeString(en);
        dest.writeString(pt);
        dest.writeString(zhIndex);
        dest.writeString(enIndex);
        dest.writeString(ptIndex);
        dest.writeString(code);
        dest.writeString(abbr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
