package com.lanvavik.spoon.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /** The value rounded half-up to the given number of decimals. */
    public static Double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
