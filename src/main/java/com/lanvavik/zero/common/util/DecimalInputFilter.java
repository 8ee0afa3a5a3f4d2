/*
 * Limits a text field to non-negative decimal input as an Android InputFilter: for each edit it
 * builds the text as it would look afterwards and rejects the edit if the typed characters are not
 * digits or dots, if it would start with a dot, add a digit after a lone "0", put more than
 * decimalDigits digits after the dot, fail to parse, or exceed maxValue. Returning null keeps the
 * edit, while an empty string or the replaced span of dest cancels it.
 */
package com.lanvavik.zero.common.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    /**
     * Matches zero or more digits or dots, so matches() accepts "12.5" or ".", but rejects "-" or
     * "a".
     */
    private static Pattern NUMBER_PATTERN = Pattern.compile("([0-9]|\\.)*");
    private static final String ZERO = "0";
    private static final String DOT = ".";

    //小数点后的位数
    private int decimalDigits = 2;

    /**
     * Long.MAX_VALUE leaves the value with no practical upper limit; the two-argument constructor
     * can only narrow it to an int range.
     */
    private long maxValue = Long.MAX_VALUE;

    public DecimalInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public DecimalInputFilter(int decimalDigits, int maxValue) {
        this.decimalDigits = decimalDigits;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //新输入的文本
        String sourceText = source.toString();
        //已输入的文本
        String destText = dest.toString();

        // 新输入为空，不用处理
        if (TextUtils.isEmpty(sourceText)) {
            // A deletion arrives with an empty source, and returning "" still lets it remove the
            // text.
            return "";
        }

        // Worked case: dest "3.1" with the cursor at 3 (dstart = dend = 3) and source "4" gives
        // "3.14".
        String resultText = destText.substring(0, dstart) + source.subSequence(start, end) + destText.substring(dend);

        Matcher matcher = NUMBER_PATTERN.matcher(source);
        if (destText.contains(DOT)) {
            // 只能输入数字和小数点
            if (!matcher.matches()) {
                return "";
            }

            // 输入的字符为"."，不处理
            if (DOT.equals(source.toString())) {
                return "";
            }

            /**
             * 限制小数点后只能输入decimalDigits位
             */
            int dotIndex = resultText.indexOf(DOT);
            // Counts the characters after the first dot: "3.14" has its dot at index 1, so 4 - 1 -
            // 1 = 2, which is allowed with decimalDigits 2. "3.145" gives 3 and is rejected.
            int length = dotIndex < 0 ? 0 : resultText.length() - dotIndex - 1;
            if (length > decimalDigits) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            // 只能输入数字和小数点
            if (!matcher.matches()) {
                return "";
            }

            // 已输入空， 输入的字符为"."，不处理
            if (DOT.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                return "";
            }

            // 已输入为0
            if (!DOT.equals(source.toString()) && ZERO.equals(destText)) {
                // Once the field is exactly "0", only a dot can follow, so "05" cannot be typed
                // but "0.5" can.
                return "";
            }
        }

        // Checks the value of the text as it would be after the edit.
        double sumText;
        try {
            sumText = Double.parseDouble(resultText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }

        /**
         * 限制最大值
         */
        if (sumText > maxValue) {
            // For example, with maxValue 100, typing "1" after "100" gives 1001, so the edit is
            // undone.
            return dest.subSequence(dstart, dend);
        }

        // Returning null keeps the source as typed, replacing dest[dstart, dend).
        return null;
    }
}
