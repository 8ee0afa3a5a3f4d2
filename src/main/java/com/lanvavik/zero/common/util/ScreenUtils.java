/*
 * Caches screen size, density and bar heights in public static fields that the rest of the app
 * reads directly. The static initializer fills most of them through initScreen from the
 * application context. updateMetrics refreshes them and also sets longSide and the bar heights.
 * The unit converters read density or scaledDensity, so they return 0 until one of these has run
 * with a non-null context.
 */
package com.lanvavik.zero.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.lanvavik.zero.common.AppContext;

import java.lang.reflect.Field;

/**
 * 用于屏幕宽高,密度相关信息的获取
 */
public class ScreenUtils {
    private static final String TAG = "Demo.ScreenUtil";

    public static int screenWidth; // 单位:px, portrait + landscape 之间互相 swap
    public static int screenHeight; // 单位:px, portrait + landscape 之间互相 swap
    public static int realWidth;  // 单位:px, portrait + landscape 此值不会 swap
    public static int realHeight; // 单位:px, portrait + landscape 此值不会 swap
    public static int shortSide; // 单位:px
    public static int longSide; // 单位:px
    public static float density; //逻辑像素密度
    public static float scaledDensity; //字体缩放密度
    public static float xdpi; //水平像素密度
    public static float ydpi; //垂直像素密度
    public static int densityDpi; //像素密度(dpi)
    public static float diagonalInches; //屏幕对角线长度(英寸)
    public static int diagonalPixels; //每英寸像素数

    public static int statusBarHeight;
    public static int navigationBarHeight;//底部虚拟按键栏高度

    private static double SHORT_SIDE_RATIO = 0.85;
    public static int scaledShortSide;

    static {
        // Runs once when the class loads. If AppContext.getContext() returns null, every field
        // stays 0 until updateMetrics succeeds.
        initScreen(AppContext.getContext());
    }

    /**
     * 刷新屏幕尺寸、密度以及状态栏和导航栏高度
     */
    public static void updateMetrics(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        shortSide = screenWidth > screenHeight ? screenHeight : screenWidth;
        // Only updateMetrics sets longSide; after initScreen alone it stays 0.
        longSide = screenWidth < screenHeight ? screenHeight : screenWidth;
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        xdpi = dm.xdpi;
        ydpi = dm.ydpi;
        densityDpi = dm.densityDpi;
        statusBarHeight = getStatusBarHeight(context);
        navigationBarHeight = getNavigationBarHeight(context);

        Log.d(TAG, "screenWidth=" + screenWidth + " screenHeight=" + screenHeight + " density=" + density);
    }


    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static float getActionBarHeight(Context context) {
        TypedArray actionbarSizeTypedArray = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float h = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        return h;
    }

    public static int getScaledShortSide() {
        // For example, a short side of 1080 px gives (int) (1080 * 0.85) = 918.
        scaledShortSide = (int) (shortSide * SHORT_SIDE_RATIO);
        return scaledShortSide;
    }

    public static int getScreenHeight() {
        // A zero width or height means initialization found no context, so this retries with the
        // application context.
        if (screenHeight == 0) {
            updateMetrics(AppContext.getContext());
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            updateMetrics(AppContext.getContext());
        }
        return screenWidth;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        // The platform dimension is looked up by name. An id of 0 means it is not defined, and the
        // method then reports 0 px.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getStatusBarHeight(Context context) {
        // Once non-zero, the cached value is returned as is, so the call from updateMetrics does
        // not re-read it.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(obj);
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (statusBarHeight == 0) {
            // If the reflective lookup fails, 25 dp is used instead, for example 75 px at density
            // 3.
            statusBarHeight = dpToPx(25);
        }

        return statusBarHeight;
    }

    public static void initScreen(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        shortSide = screenWidth > screenHeight ? screenHeight : screenWidth;
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        xdpi = dm.xdpi;
        ydpi = dm.ydpi;
        densityDpi = dm.densityDpi;

        Log.d(TAG, "screenWidth=" + screenWidth + " screenHeight=" + screenHeight + " density=" + density);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();

        // getRealSize covers the whole display, including system bars, whereas widthPixels and
        // heightPixels may leave them out.
        display.getRealSize(point);

        realWidth = point.x;
        realHeight = point.y;

        // For 1080 x 2340 px at 400 dpi on both axes, this is sqrt(2.7² + 5.85²) ≈ 6.44 inches.
        diagonalInches = (float) Math.sqrt(
                Math.pow((realWidth / dm.xdpi), 2) + Math.pow((realHeight / dm.ydpi), 2));
        // Dividing the pixel diagonal by diagonalInches gives pixels per inch: sqrt(1080² + 2340²)
        // ≈ 2577 px, and 2577 / 6.44 ≈ 400.
        diagonalPixels = (int) ((Math.sqrt(realWidth * realWidth + realHeight * realHeight)) / diagonalInches + 0.5);
    }

    /**
     * Pixels to density-independent pixels
     */
    public static int pxToDp(float px) {
        return (int) (px / density + 0.5f);
    }

    /**
     * Scale-independent pixels to pixels (Font Size)
     */
    @Deprecated
    public static int spToPx(float sp) {
        // Uses scaledDensity, so the result follows the user's font-size setting as well as screen
        // density.
        return (int) (sp * scaledDensity + 0.5f);
    }

}
