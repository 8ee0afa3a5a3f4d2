package com.lanvavik.spoon.ui.fragment.spoon.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 药品处方实体
 */
@Keep
public class PrescriptionEntity {
    /**
     * The SerializedName keys, not the field names, must match the payload. For example, "useQuantity"
     * fills dailyDoes and "takenTimes" fills dailyTimes.
     */
    @SerializedName("lanvavikId")
    public String id;
    @SerializedName("medName")
    public String medName;//药品名称
    @SerializedName("dosage")
    public String dosageUnit;//单次药品量和单位
    @SerializedName("specValue")
    public Double spec;//单次药品量
    @SerializedName("unit")
    public String unit;//药品单位
    @SerializedName("takenTimes")
    public int dailyTimes;//服用次数
    @SerializedName("useQuantity")
    public double dailyDoes;//每天服药量
    @SerializedName("recordAt")
    public long recordAt;//记录时间

}
