/*
 * Static helpers used across the app. They validate phone numbers and passwords, look up countries
 * in the bundled country.json asset by SIM ISO code or dialing code, and round floats. They also
 * read the locale and date, find the current process name, debounce clicks and attach input
 * filters to EditText fields. Only a few methods call each other: getCountryName relies on
 * getLanguageCode, which (like isChineseLanguage) reads getDefaultLanguage. The only shared state
 * is lastClickTime, used under the class lock by isFastDoubleClick. Both asset readers parse
 * country.json again on every call.
 */
package com.lanvavik.spoon.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.model.Country;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * True only when the whole string is one of the listed three-digit prefixes followed by
     * exactly eight more digits, for example "13812345678"; an extra digit, a space or a leading
     * "+86" makes it false.
     */
    public static boolean isChinaMobileNumber(String phoneNumber) {
        String regex = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(18[0,1,2,5-9])|(177))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * Deletes every character that is not an ASCII letter, ASCII digit or CJK ideograph in
     * U+4E00–U+9FA5, so spaces and punctuation disappear; for example "a b-c中!" becomes "abc中".
     */
    public static String removeSpecialChars(String input) {
        String pattern = "[^a-zA-Z0-9\\u4E00-\\u9FA5]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        input = m.replaceAll("").trim();
        return input;
    }

    /**
     * Scales by ten, rounds to the nearest int (halves go up) and scales back, e.g. 2.46f → 24.6 →
     * 25 → 2.5f; Math.round(float) returns an int, so inputs above about 2.1e8 saturate at
     * Integer.MAX_VALUE.
     */
    public static float roundToOneDecimal(float number) {
        return Math.round(number * 10) / (float) 10.0;
    }

    //保留三位小数
    public static float roundToThreeDecimals(float number) {
        // Same scale-round-divide scheme with 1000, e.g. 1.23456f → 1234.56 → 1235 → 1.235f;
        // saturation starts near 2.1e6.
        return Math.round(number * 1000) / (float) 1000.0;
    }

    //保留两位小数
    public static float roundToTwoDecimals(float number) {
        // Same scheme with 100, e.g. 3.146f → 314.6 → 315 → 3.15f.
        return Math.round(number * 100) / (float) 100.0;
    }

    /**
     * Linear search where the name may match the English, Chinese or Portuguese field; the first
     * match wins and yields its code with a "+" prefix, e.g. "86" → "+86", while no match gives an
     * empty string.
     */
    public static String getCountryCode(List<Country> countryList, String countryName) {
        for (Country country : countryList) {
            if (country.en.equals(countryName) || country.zh.equals(countryName) || country.pt.equals(countryName)) {
                return "+" + country.code;
            }
        }
        return "";
    }

    /**
     * Falls back to the first list entry when the SIM reports no country or one absent from the
     * list; null is returned only when the asset cannot be read.
     */
    public static Country getSimCountry(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("country.json");
            List<Country> countryList = (List<Country>) JsonUtils.fromJson(inputStream, new TypeToken<List<Country>>() {
            }.getType());
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Uppercasing happens before the empty check, so an empty ISO stays empty and takes
            // the fallback; the result is compared with each entry's abbr.
            String country = tm.getSimCountryIso().toUpperCase(Locale.getDefault());
            if (TextUtils.isEmpty(country)) {
                return countryList.get(0);
            }
            for (Country c : countryList) {
                if (country.equals(c.abbr)) {
                    return c;
                }
            }
            return countryList.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCountryName(Context context, String countryCode) {
        // Removing every "+" lets both "+86" and "86" match the code field, which is stored
        // without the sign.
        countryCode = countryCode.replace("+", "");
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open("country.json");
            List<Country> countryList = (List<Country>) JsonUtils.fromJson(inputStream, new TypeToken<List<Country>>() {
            }.getType());
            for (Country country : countryList) {
                if (country.code.equals(countryCode)) {
                    // getLanguageCode picks the name column: "1" gives Chinese, "2" Portuguese,
                    // anything else English; an empty string is returned when no code matches or
                    // the asset fails.
                    if (getLanguageCode().equals("1")) {
                        return country.zh;
                    } else if (getLanguageCode().equals("2")) {
                        return country.pt;
                    } else {
                        return country.en;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSystemLanguage(Context context) {
        // Reads the language from this context's resource configuration, not from
        // Locale.getDefault() as getDefaultLanguage does, and logs it.
        String current = context.getResources().getConfiguration().locale.getLanguage();
        Logger.d("current:" + current);
        return current;
    }

    public static String getCurrentMonth() {
        // Calendar.MONTH is zero-based, hence the +1; single digits are zero-padded, so March
        // gives "03" and November "11".
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (month < 10) {
            return "0" + month;
        }
        return String.valueOf(month);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Returns "1" for Chinese, "2" for Portuguese and "3" for any other or empty language;
     * building Locale objects applies the same normalisation that the default locale's language
     * code already has.
     */
    public static String getLanguageCode() {
        String language = getDefaultLanguage();
        if (TextUtils.isEmpty(language)) {
            return "3";
        }
        if (language.equals(new Locale("zh").getLanguage())) {
            return "1";
        } else if (language.equals(new Locale("pt").getLanguage())) {
            return "2";
        }
        return "3";
    }

    /**
     * Blocks until the process list contains this pid, polling every 100 ms with no limit; an
     * interrupt is only printed and polling continues.
     */
    public static final String getProcessName(final Context context) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    // This break leaves only the for loop; the emptiness check below decides
                    // whether to return.
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Time of the previous isFastDoubleClick call, shared by every caller and every view.
     */
    private static long lastClickTime;

    /**
     * True when under 600 ms have passed since the previous call; the time is stored in both
     * branches, so taps every 500 ms keep returning true, and the very first call compares against
     * 0 and returns false.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 600) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isChineseLanguage() {
        // Same exact "zh" test that getLanguageCode uses for code "1".
        if ("zh".equals(CommonUtils.getDefaultLanguage())) {
            return true;
        } else {
            return false;
        }
    }

    public static final boolean isLocationEnabled(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // From API 28 the system-wide location switch is used; earlier versions count location as
        // on when either the network or GPS provider is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
        try {
            // The default locale's country serves as the region, so a number without "+" is read
            // as a national number of that region; unparsable text returns false.
            Phonenumber.PhoneNumber parsePhoneNumber = instance.parse(phoneNumber, Locale.getDefault().getCountry());
            return instance.isValidNumber(parsePhoneNumber);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isValidPhoneNumberWithCode(String phoneNumber, String countryCode) {
        // For "+86" only the shape is checked: eleven digits starting with 1.
        if ("+86".equals(countryCode)) {
            String regex = "^1[0-9]{10}$";
            Pattern r = Pattern.compile(regex);
            Matcher m = r.matcher(phoneNumber);
            return m.matches();
        }
        PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber parsePhoneNumber = new Phonenumber.PhoneNumber();
        // Integer.valueOf accepts a leading "+", so "+44" gives 44; non-numeric text throws
        // NumberFormatException, which is not caught here, and Long.valueOf drops leading zeros of
        // the number.
        parsePhoneNumber.setCountryCode(Integer.valueOf(countryCode));
        parsePhoneNumber.setNationalNumber(Long.valueOf(phoneNumber));
        return instance.isValidNumber(parsePhoneNumber);
    }

    /**
     * The 13 is in dp because of the true flag, and the span covers the whole hint.
     */
    public static void setHintWithSmallSize(EditText inputView, String hint) {
        // 新建一个可以添加属性的文本对象
        SpannableString ss = new SpannableString(hint);
        // 新建一个属性对象,设置文字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        // 附加属性到文本
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置hint
        inputView.setHint(new SpannedString(ss)); // 一定要进行转换,否则属性会消失
    }

    /**
     * Only the six listed abbreviations map to their names; "Sun", null and any unknown text all
     * fall through to Sunday.
     */
    public static String getChineseWeekday(String day) {
        if ("Mon".equals(day)) {
            return "星期一";
        } else if ("Tue".equals(day)) {
            return "星期二";
        } else if ("Wed".equals(day)) {
            return "星期三";
        } else if ("Thu".equals(day)) {
            return "星期四";
        } else if ("Fri".equals(day)) {
            return "星期五";
        } else if ("Sat".equals(day)) {
            return "星期六";
        } else {
            return "星期日";
        }
    }

    public static boolean isValidPassword(String password) {
        // Whole string must be 8 to 16 ASCII letters, digits or underscores; "abc_1234" passes,
        // "abc123" and "abc 12345" fail.
        String regex = "[0-9a-zA-Z_]{8,16}";
        Pattern r = Pattern.compile(regex);
        Matcher m = r.matcher(password);
        return m.matches();
    }

    //特殊字符过滤
    public static void addSpecialCharFilter(Context context, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Rechecks the whole text, not just the inserted range, removing characters
                // outside the allowed letters, digits, ideographs and listed symbols; trim also
                // drops edge spaces, which alone is enough to trigger a rewrite.
                String res = editText.getText().toString();
                String regex = "[^a-zA-Z0-9\\u4E00-\\u9FA5\\u2212`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……& ;*（）——+|{}【】‘；：”“’。，、？_-×÷（）［］｛｝❨❩❲❳❴❵‘’“”❛❜❝❞<>±=≠∼≈≡<≤≦≪≮>≥≧≫-]";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(res);
                res = matcher.replaceAll("").trim();
                // setText fires this callback again, but the second pass finds clean text and
                // stops, so the comparison keeps the recursion finite; the cursor then moves to
                // the end.
                if (!editText.getText().toString().equals(res)) {
                    Toast.makeText(context, R.string.input_special_tip, Toast.LENGTH_SHORT).show();
                    editText.setText(res);
                    editText.setSelection(res.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //特殊字符宽泛过滤
    public static void addLenientSpecialCharFilter(Context context, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String res = editText.getText().toString();
                // Unlike the strict filter this also allows whitespace, tabs and line breaks, and
                // does not trim, so leading and trailing spaces survive.
                String regex = "[^a-zA-Z0-9\\u4E00-\\u9FA5\\u2212\\r\\s\\t\\n`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……& ;*（）——+|{}【】‘；：”“’。，、？_-×÷（）［］｛｝❨❩❲❳❴❵‘’“”❛❜❝❞<>±=≠∼≈≡<≤≦≪≮>≥≧≫-]";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(res);
                res = matcher.replaceAll("");
                if (!editText.getText().toString().equals(res)) {
                    Toast.makeText(context, R.string.input_special_tip, Toast.LENGTH_SHORT).show();
                    editText.setText(res);
                    editText.setSelection(res.length());
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Maps 0–5 to "A"–"F"; any other value, including negatives, gives "G".
     */
    public static String getGradeLetter(int type) {
        switch (type) {
            case 0:
                return "A";
            case 1:
                return "B";
            case 2:
                return "C";
            case 3:
                return "D";
            case 4:
                return "E";
            case 5:
                return "F";
            default:
                return "G";
        }
    }
}
