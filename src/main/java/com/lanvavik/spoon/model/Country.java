/*
 * Country calling-code entry, filled by Gson from JSON and passed between Android components as a
 * Parcelable. Gson maps the eight annotated string fields from their matching keys. The parcel
 * writes and reads the same eight strings in one fixed order. A new field must therefore be added
 * at the same position in both writeToParcel and the Parcel constructor.
 */
package com.lanvavik.spoon.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 国家(区号)详细
 */
public class Country implements Parcelable {

    /**
     * 中文名称
     */
    @Expose
    @SerializedName("zh")
    public String zh;

    /**
     * 英文名称
     */
    @Expose
    @SerializedName("en")
    public String en;

    /**
     * 葡萄牙文名称
     */
    @Expose
    @SerializedName("pt")
    public String pt;


    @Expose
    @SerializedName("zh_index")
    public String zhIndex;

    @Expose
    @SerializedName("en_index")
    public String enIndex;

    @Expose
    @SerializedName("pt_index")
    public String ptIndex;

    /**
     * 区号
     */
    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("abbr")
    public String abbr;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Because all eight are
     * strings, a mismatch would not fail; it would silently swap values.
     */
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
