/*
 * Switches the app's language at runtime. setLocaleFromRes turns the first non-negative of two
 * ints into a locale with LocaleMapper.toLocale. A chosen locale passes through setLocale and
 * saveAndApplyLocale, which hand KEY_LOCALE and a value to s_2.d and then update the Context's
 * Resources configuration in applyLocale. When both ints are negative, resetToSystemLocale changes
 * only the configuration and calls nothing on s_2.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.o0_2;

import com.luck.picture.lib.utils.s_2;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Describe: app内多语言切换工具类
 */
public class LocaleUtils {
    private static final String LOCALE_KEY = "KEY_LOCALE";
    private static final String FOLLOW_SYSTEM_VALUE = "VALUE_FOLLOW_SYSTEM";

    private LocaleUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 设置语言
     *
     * @param locale
     */
    private static void setLocale(@o0_2 Context context, @o0_2 Locale locale) {
        //是否跟随系统
        saveAndApplyLocale(context, locale, false);
    }

    /**
     * 持久化语言设置,并立即应用
     *
     * @param locale
     * @param isFollowSystem
     */
    private static void saveAndApplyLocale(
            @o0_2 Context context,
            @o0_2 Locale locale, boolean isFollowSystem) {

        if (isFollowSystem) {
            s_2.d(context, LOCALE_KEY, FOLLOW_SYSTEM_VALUE);
        } else {
            // The value joins language and country with '$', so Locale("zh", "CN") gives "zh$CN"
            // and Locale("en") gives "en$".
            s_2.d(context, LOCALE_KEY, locale.getLanguage() + "$" + locale.getCountry());
        }

        // The locale is applied only after s_2.d returns, so an exception there leaves the
        // configuration unchanged.
        applyLocale(context, locale);
    }


    /**
     * Null-safe content comparison: the same reference or two nulls are equal, a single null is
     * not, a length mismatch fails fast, and non-String sequences are compared char by char.
     */
    private static boolean equalsSequence(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a == null || b == null) return false;

        final int length = a.length();
        if (length != b.length()) return false;

        if (a instanceof String && b instanceof String) {
            return a.equals(b);
        } else {
            for (int i = 0; i < length; i++) {
                if (a.charAt(i) != b.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 使用第一个非负的语言值；两者都为负时恢复系统语言
     */
    public static void setLocaleFromRes(Context context, int string ,int color) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        // string takes priority whenever it is non-negative. For example, string = -1 and color =
        // 2 applies LocaleMapper.toLocale(2), and if both are negative the locale is reset.
        if (string >= 0) {
            setLocale(contextWeakReference.get(), LocaleMapper.toLocale(string));
        } else {
            if(color >= 0){
                setLocale(contextWeakReference.get(), LocaleMapper.toLocale(color));
            }else{
                resetToSystemLocale(contextWeakReference.get());
            }
        }
    }

    /**
     * 恢复系统语言
     *
     * @param context
     */
    private static void resetToSystemLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(Locale.getDefault());
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * 应用语言
     *
     * @param locale 指定的locale
     */
    private static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale oldLocale = configuration.locale;
        // Skips the update when language and country already match, such as an old zh_CN and a new
        // zh_CN; variant and script are not compared.
        if (equalsSequence(oldLocale.getLanguage(), locale.getLanguage())
                && equalsSequence(oldLocale.getCountry(), locale.getCountry())) {
            return;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, dm);
    }
}
