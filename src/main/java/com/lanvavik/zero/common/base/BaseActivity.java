/*
 * Base activity that controls font scaling, throttles taps, binds views with ButterKnife and
 * relays soft-keyboard events. A bit-flag field drives its behaviour. FLAG_BIND_VIEWS binds views
 * on every setContentView. FLAG_SCALE_FONT makes getResources use a density-derived scale instead
 * of forcing 1. FLAG_DELAY_TOUCH swallows repeat presses through the private FLAG_TOUCH_PENDING
 * bit, which a delayed handler post clears. onCreate sets the layout from getLayoutId, then calls
 * initData, then registers the keyboard listener.
 */
package com.lanvavik.zero.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.CallSuper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvavik.zero.common.util.ScreenUtils;
import com.lanvavik.zero.common.util.StatePair;
import com.lanvavik.zero.common.util.softkeybord.SoftKeyboardHelper;
import com.lanvavik.zero.common.util.softkeybord.SoftKeyboardKt;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseActivity extends RxAppCompatActivity {
    public static final int FLAG_BIND_VIEWS = 1 << 0;                           // ButterKnife.bind()
    public static final int FLAG_SCALE_FONT = 1 << 1;                           // 字体大小不随系统设置而变化
    private static final int FLAG_TOUCH_PENDING = 1 << 4;
    public static final int FLAG_DELAY_TOUCH = 1 << 5;                          // 两次按下之间至少间隔350ms

    protected Context context;
    private Unbinder unbinder;
    /**
     * The same handler posts the touch-pending reset, and its queue is emptied in onDestroy, and
     * also in onPause when the activity is finishing.
     */
    public Handler handler = new Handler();
    /**
     * Starting at -1 means the first getResources call with FLAG_SCALE_FONT always computes a
     * scale; after that it recomputes only when the configuration's scale differs from the stored
     * one.
     */
    private float lastFontScale = -1;
    /**
     * resetFlags copies this value back into flags.
     */
    private int defaultFlags = FLAG_BIND_VIEWS | FLAG_DELAY_TOUCH;              //默认flag，某些时候需要恢复
    private int flags = defaultFlags;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // 屏蔽系统字体大小的设置，永远以标准字体显示
        if (configuration.fontScale != 1f && !hasFlags(FLAG_SCALE_FONT)) {
            configuration.fontScale = 1.0f;
            Context context = createConfigurationContext(configuration);
            resources = context.getResources();
            // scaledDensity is set to match the forced scale, so sp sizes convert exactly like dp.
            displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
        }
        // The two branches never both run, since the first needs FLAG_SCALE_FONT off. The ratio
        // ScreenUtils.diagonalPixels / densityDpi ends as 1.0 or between 0.90 and 0.93. With 480
        // and 420 the ratio is 0.875, which becomes 1.0 because 420 >= 420. With 480 and 400 it is
        // 0.833, which the floor raises to 0.90.
        if (hasFlags(FLAG_SCALE_FONT) && configuration.fontScale != lastFontScale) {
            int densityDpi = displayMetrics.densityDpi;     // 标准分辨率下屏幕密度
            int realDensityDpi = ScreenUtils.diagonalPixels; // 实际屏幕密度
            float fontScale = realDensityDpi * 1.0f / densityDpi;
            if (fontScale >= 0.93d || (fontScale > 0.83d && realDensityDpi >= 420))
                fontScale = 1.0f;
            if (fontScale < 0.90d)
                fontScale = 0.90f;
            lastFontScale = fontScale;
            configuration.fontScale = lastFontScale;
            Context context = createConfigurationContext(configuration);
            resources = context.getResources();
            displayMetrics.scaledDensity = displayMetrics.density * lastFontScale;
            Logger.d("screenWidth: " + ScreenUtils.screenWidth + ", screenHeight: " + ScreenUtils.screenHeight + ", labelDensityDpi: " + densityDpi + ", realDensityDpi: " + realDensityDpi + ", fontScale: " + configuration.fontScale + ", scaledDensity: " + displayMetrics.scaledDensity);
        }
        return resources;
    }

    /**
     * 开启获取Activity的[软件盘显示]的[Success]的[Failure]监听
     */
    private void setupKeyboardListener() {
        SoftKeyboardKt.observeActivitySoftKeyboard(this, BaseActivity::onKeyboardShown, BaseActivity::onKeyboardHidden);
    }

    /**
     * Runs the onPositive callback of every StatePair registered in SoftKeyboardHelper and skips a
     * null collection. It returns Unit so it fits the Kotlin function type.
     */
    private static Unit onKeyboardShown() {
        Logger.d("软键盘：显示");
        Collection<StatePair> successSet = SoftKeyboardHelper.INSTANCE.getCallbacks();
        if (successSet != null) for (StatePair successUnit : successSet) {
            Function0<Unit> successFunction0 = successUnit.getOnPositive();
            successFunction0.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * Walks the same callback set as onKeyboardShown but runs each onNegative instead.
     */
    private static Unit onKeyboardHidden() {
        Logger.d("软键盘：隐藏");
        Collection<StatePair> failureSet = SoftKeyboardHelper.INSTANCE.getCallbacks();
        if (failureSet != null) for (StatePair failureUnit : failureSet) {
            Function0<Unit> failureFunction0 = failureUnit.getOnNegative();
            failureFunction0.invoke();
        }
        return Unit.INSTANCE;
    }

    public void addFlags(int newFlags) {
        flags |= newFlags;
    }

    public void removeFlags(int newFlags) {
        flags &= ~newFlags;
        // The pending bit is cleared only when the argument is exactly FLAG_DELAY_TOUCH, so
        // turning the delay back on later does not start out blocked.
        if (newFlags == FLAG_DELAY_TOUCH) flags &= ~FLAG_TOUCH_PENDING;
    }

    public boolean hasFlags(int setFlags) {
        // True only when every requested bit is set; hasFlags(0) is always true.
        return (flags & setFlags) == setFlags;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The first ACTION_DOWN sets the pending bit and schedules its removal 350 ms later. Any
        // further ACTION_DOWN in that window returns true, which consumes it without dispatching.
        // Other actions always pass through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && hasFlags(FLAG_DELAY_TOUCH)) {
            if (hasFlags(FLAG_TOUCH_PENDING)) {
                return true;
            }
            addFlags(FLAG_TOUCH_PENDING);
            handler.postDelayed(this::clearTouchPending,350);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void clearTouchPending() {
        removeFlags(FLAG_TOUCH_PENDING);
    }

    public void resetFlags() {
        // This also drops FLAG_TOUCH_PENDING and any FLAG_SCALE_FONT that was added.
        flags = defaultFlags;
    }

    protected int getLayoutId() {
        // Returning 0 makes onCreate skip setContentView.
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        int layoutId = getLayoutId();
        // The layout is set, and bound if flagged, before initData, so subclasses can use bound
        // views there.
        if (layoutId != 0) setContentView(layoutId);
        initData(savedInstanceState);
        setupKeyboardListener();
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        // Dropping queued callbacks first stops clearTouchPending from running after destroy; the
        // unbind happens after super.onDestroy().
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binding follows the flags at call time, and each call replaces the stored unbinder.
        if (hasFlags(FLAG_BIND_VIEWS)) unbinder = ButterKnife.bind(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (hasFlags(FLAG_BIND_VIEWS)) unbinder = ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (hasFlags(FLAG_BIND_VIEWS)) unbinder = ButterKnife.bind(this);
    }

    /**
     * No-layout activity: getLayoutId is 0, so no binding happens in onCreate. FLAG_BIND_VIEWS is
     * removed afterwards, so a later setContentView does not bind either.
     */
    public static class EMPTY extends BaseActivity {
        @Override
        @CallSuper
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            removeFlags(FLAG_BIND_VIEWS);
        }

        @Override
        protected void initData(@Nullable Bundle savedInstanceState) {
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }
    }

}
