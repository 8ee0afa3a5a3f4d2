package com.lanvavik.spoon.ui.fragment.spoon.entity;

import androidx.annotation.Keep;

import json.JsonName;

/**
 * 药品处方实体
 */
@Keep
public class PrescriptionEntity {
    /**
     * The JsonName keys, not the field names, must match the payload. For example, "useQuantity"
     * fills dailyDoes and "takenTimes" fills dailyTimes.
     */
    @JsonName("lanvavikId")
    public String id;
    @JsonName("medName")
    public String medName;//药品名称
    @JsonName("dosage")
    public String dosageUnit;//单次药品量和单位
    @JsonName("specValue")
    public Double spec;//单次药品量
    @JsonName("unit")
    public String unit;//药品单位
    @JsonName("takenTimes")
    public int dailyTimes;//服用次数
    @JsonName("useQuantity")
    public double dailyDoes;//每天服药量
    @JsonName("recordAt")
    public long recordAt;//记录时间

}
