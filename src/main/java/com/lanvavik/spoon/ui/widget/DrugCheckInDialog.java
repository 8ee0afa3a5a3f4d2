/*
 * Shows a three-wheel time picker (AM/PM, hour 1–12, minute 0–59) inside the two-button dialog
 * layout and reports the chosen values through TimePickListener when confirm is pressed.
 * setCurrentTime must supply an "HH:mm" string before the dialog is created. onDialogCreated
 * builds the value arrays, turns that string into starting indices, and creates one
 * TextWheelAdapter and WheelView per column. Change and scroll-end listeners on each wheel call
 * highlightSelectedItem so the centred value is drawn larger. The getters map each wheel's current
 * index back through its value array.
 */
package com.lanvavik.spoon.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.OnClick;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog;
import com.lanvavik.spoon.ui.widget.wheel.OnWheelChangedListener;
import com.lanvavik.spoon.ui.widget.wheel.OnWheelScrollListener;
import com.lanvavik.spoon.ui.widget.wheel.WheelView;
import com.lanvavik.spoon.ui.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class DrugCheckInDialog extends BaseDialog {

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView amPmWheel;
    private TimePickListener timePickListener;
    /**
     * Passed to TextView.setTextSize(float), so these are sp; the larger size marks the value at a
     * wheel's centre.
     */
    private int selectedTextSize = 24;
    private int unselectedTextSize = 18;
    private TextWheelAdapter amPmAdapter;
    private TextWheelAdapter hourAdapter;
    private TextWheelAdapter minuteAdapter;
    /**
     * Read by parseCurrentTime, so it must be non-null when the dialog is created.
     */
    private String currentTime;
    private String[] hourValues;
    private String[] minuteValues;
    private String[] amPmValues;

    /**
     * Filled from string resources by DrugCheckInDialog_ViewBinding; initAmPmValues copies
     * whatever am and pm hold when it runs.
     */
    @BindString(R.string.am)
    String am;

    @BindString(R.string.pm)
    String pm;

    int amPmIndex;
    int hourIndex;
    int minuteIndex;

    @Override
    public View createExtraView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_container_two_button;
    }

    /**
     * Serves a fixed String array to a wheel, inflating item_birth_year per row with its text in
     * R.id.value; getItemText indexes the array directly, so valid indexes are 0 to items.length -
     * 1.
     */
    private class TextWheelAdapter extends AbstractWheelTextAdapter{

        String[] items;

        protected TextWheelAdapter(Context context, String[] items,int defaultIndex, int selectedTextSize, int unselectedTextSize) {
            super(context, R.layout.item_birth_year, 0, defaultIndex,selectedTextSize, unselectedTextSize);
            this.items = items;
            setItemTextResource(R.id.value);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items[index];
        }
    }

    private void onWheelValueChanged(WheelView wv,TextWheelAdapter adapter){
        String selectedTime = (String) adapter.getItemText(wv.getCurrentItem());
        highlightSelectedItem(selectedTime,adapter);
    }

    // 将 "HH:mm" 转换为上午/下午、小时和分钟滚轮的索引
    private void parseCurrentTime(){
        // Both parts go through Integer.parseInt, so a string without a colon or with non-numeric
        // parts throws.
        String[] times = currentTime.split(":");
        int h = Integer.parseInt(times[0]);
        int m = Integer.parseInt(times[1]);
        // Hours 12–23 select PM: "14:05" gives amPmIndex 1 and hourIndex 14 - 12 - 1 = 1 (value
        // "2"), while "12:30" gives hourIndex 11 (value "12").
        if(h >= 12){
            amPmIndex = 1;
            hourIndex = (h == 12 ? 12 : h - 12) - 1;
        }else{
            // AM hours shift down by one because hourValues starts at "1": "09:00" gives hourIndex
            // 8 (value "9").
            amPmIndex = 0;
            hourIndex = h - 1;
        }
        // Minute values are "0" to "59" in order, so the minute is its own index.
        minuteIndex = m;
    }

    public void initAmPmValues(){
        amPmValues = new String[]{am,pm};
    }

    /**
     * Index i holds i + 1, so index 0 is "1" and index 11 is "12"; parseCurrentTime and
     * getSelectedHour both rely on this offset.
     */
    public void initHourValues(){
        hourValues = new String[12];
        for (int i = 0; i < 12; i++) {
            hourValues[i] = String.valueOf(i + 1);
        }
    }

    public void initMinuteValues(){
        minuteValues = new String[60];
        for (int i = 0; i < 60; i++) {
            minuteValues[i] = String.valueOf(i);
        }
    }

    /**
     * Rows whose text equals selectedValue get the large size and all others the small one. Each
     * view from getItemViews is cast to TextView, so the adapter's rows must be TextViews.
     */
    public void highlightSelectedItem(String selectedValue,AbstractWheelTextAdapter adapter) {
        final ArrayList<View> items = adapter.getItemViews();
        for (View view : items) {
            TextView tv = (TextView) view;
            if (selectedValue.equals(tv.getText().toString())) {
                tv.setTextSize(selectedTextSize);
            } else {
                tv.setTextSize(unselectedTextSize);
            }
        }
    }

    public void setCurrentTime(String time) {
        this.currentTime = time;
        Log.d("currentTime--------", time);
    }

    /**
     * Order matters: the value arrays and parseCurrentTime must run before the adapters are built,
     * since the adapters take the arrays and starting indices.
     */
    @Override
    protected void onDialogCreated(Dialog dialog) {
        initAmPmValues();
        initHourValues();
        initMinuteValues();
        btnNext.setText(R.string.sure);
        btnBack.setText(R.string.cancel);

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // All three wheels share this one LayoutParams with weight 1, so they split the row width
        // equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1);
        params.gravity = Gravity.CENTER_VERTICAL;

        parseCurrentTime();

        amPmWheel = new WheelView(getContext());
        amPmWheel.setLayoutParams(params);
        amPmAdapter = new TextWheelAdapter(getContext(),amPmValues,amPmIndex,selectedTextSize,unselectedTextSize);
        amPmWheel.setViewAdapter(amPmAdapter);
        container.addView(amPmWheel);

        hourWheel = new WheelView(getContext());
        hourWheel.setLayoutParams(params);
        // Hour and minute wheels wrap around (12 to 1, 59 to 0); the AM/PM wheel does not.
        hourWheel.setCyclic(true);
        hourAdapter = new TextWheelAdapter(getContext(),hourValues,hourIndex,selectedTextSize,unselectedTextSize);
        hourWheel.setViewAdapter(hourAdapter);
        container.addView(hourWheel);

        minuteWheel = new WheelView(getContext());
        minuteWheel.setLayoutParams(params);
        minuteAdapter = new TextWheelAdapter(getContext(),minuteValues,minuteIndex,selectedTextSize,unselectedTextSize);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCyclic(true);
        container.addView(minuteWheel);

        llContainer.addView(container);

        // Re-highlights while the wheel moves; the scroll-finished listener below repeats this
        // once it settles.
        amPmWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String amPmValue = (String) amPmAdapter.getItemText(wheel.getCurrentItem());
                highlightSelectedItem(amPmValue,amPmAdapter);
            }
        });

        amPmWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String amPmValue = (String) amPmAdapter.getItemText(wheel.getCurrentItem());
                highlightSelectedItem(amPmValue,amPmAdapter);
            }
        });

        hourWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String hourValue = (String) hourAdapter.getItemText(wheel.getCurrentItem());
                highlightSelectedItem(hourValue,hourAdapter);
            }
        });

        hourWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String hourValue = (String) hourAdapter.getItemText(wheel.getCurrentItem());
                highlightSelectedItem(hourValue,hourAdapter);
            }
        });

        minuteWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String minuteValue = (String) minuteAdapter.getItemText(wheel.getCurrentItem());
                highlightSelectedItem(minuteValue,minuteAdapter);
            }
        });

        minuteWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String minuteValue = (String) minuteAdapter.getItemText(wheel.getCurrentItem());
                highlightSelectedItem(minuteValue,minuteAdapter);
            }
        });

        // Set after every listener is registered, so any change notification these calls raise
        // reaches the highlighting code.
        amPmWheel.setCurrentItem(amPmIndex);
        hourWheel.setCurrentItem(hourIndex);
        minuteWheel.setCurrentItem(minuteIndex);
    }

    /**
     * Sends the AM/PM label, the 12-hour hour and the minute without dismissing, so the listener
     * gets the Dialog to close it; with no listener set the click does nothing.
     */
    @OnClick(R.id.btn_next)
    void onOkButtonClick() {
        if (null != timePickListener)
            timePickListener.onTimePicked(getDialog(), getSelectedAmPm(),getSelectedHour(), getSelectedMinute());
    }

    public void setTimePickListener(TimePickListener listener) {
        this.timePickListener = listener;
    }

    public String getSelectedAmPm() {
        return amPmValues[amPmWheel.getCurrentItem()];
    }

    /**
     * hourValues is 1-based, so wheel index 1 returns 2; like the other getters, this needs the
     * wheels created in onDialogCreated.
     */
    public int getSelectedHour() {
        return Integer.parseInt(hourValues[hourWheel.getCurrentItem()]);
    }

    public int getSelectedMinute() {
        return Integer.parseInt(minuteValues[minuteWheel.getCurrentItem()]);
    }


    /**
     * 时间选择监听
     */
    public interface TimePickListener {
        /**
         * amPm is the am or pm resource string, hour is 1–12 and minute is 0–59.
         */
        void onTimePicked(Dialog dialog, String amPm, int hour, int minute);
    }
}
