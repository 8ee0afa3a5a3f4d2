/*
 * Shows a three-wheel year, month and day picker inside a two-button dialog and reports the chosen
 * date to an OnDatePickListener. The start date comes from the constructor's Calendar or from
 * setDate, which also fixes monthCount and dayCount. onDialogCreated then narrows the year range
 * to the 131 years ending at the current year, fills the three string lists, wraps each in a
 * TextWheelAdapter and positions the wheels. Changing the year rebuilds the month wheel at its
 * first item, and changing the month recomputes dayCount through monthIndex and rebuilds the day
 * wheel at day 1. The OK button parses the wheel texts back to numbers, refuses a future date with
 * a toast, and otherwise passes the date and a yyyy-MM-dd string to the listener.
 */
package com.lanvavik.spoon.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog;
import com.lanvavik.spoon.ui.widget.wheel.OnWheelChangedListener;
import com.lanvavik.spoon.ui.widget.wheel.OnWheelScrollListener;
import com.lanvavik.spoon.ui.widget.wheel.WheelView;
import com.lanvavik.spoon.ui.widget.wheel.adapters.AbstractWheelTextAdapter;
import com.lanvavik.spoon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 类描述：年龄选择器
 */
public class AgePickerDialog extends BaseDialog {

    /**
     * Wheel labels: each entry is a number followed by its suffix, and the getSelected methods
     * parse it back after stripping that suffix.
     */
    private ArrayList<String> years = new ArrayList<String>();
    private ArrayList<String> months = new ArrayList<String>();
    private ArrayList<String> days = new ArrayList<String>();

    private WheelView yearWheel, monthWheel, dayWheel;
    private TextWheelAdapter yearAdapter, monthAdapter, dayAdapter;


    /**
     * Text sizes in sp for the label matching the current selection and for every other label;
     * both are also passed to each adapter's constructor.
     */
    private int selectedTextSize = 24;
    private int normalTextSize = 18;

    /**
     * These are static, so the window onDialogCreated writes here is shared by every instance;
     * fillYears covers MIN_YEAR up to MAX_YEAR - 1.
     */
    private static int MIN_YEAR = 1920;
    private static int MAX_YEAR = 2100;

    /**
     * monthCount is set only by setDate and dayCount only by updateDaysInMonth; both start at 0,
     * which would fill an empty wheel.
     */
    private int monthCount, dayCount;

    private OnDatePickListener listener;
    private int year, month, day;

    private String selectedYearText, selectedMonthText, selectedDayText;

    /**
     * Set by setDate; while false, onDialogCreated falls back to the constructor's date through
     * initDate.
     */
    private boolean initialized = false;

    String yearSuffix = "";
    String monthSuffix = "";
    String daySuffix = "";

    Context context;
    String backLabel;

    /**
     * Only captures the start date, with the month turned 1-based; the wheels are built later in
     * onDialogCreated.
     */
    public AgePickerDialog(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;// MONTH is zero-based
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the zero-based wheel position of a 1-based month and, as a side effect, sets
     * dayCount for that month in the current year. The loop counts the months before this one, so
     * month 3 returns 2. Month 12 never reaches the break because the loop stops at monthCount -
     * 1, and it still returns 11.
     */
    private int monthIndex(int month) {
        updateDaysInMonth(year, month);

        int index = 0;
        for (int i = 1; i < monthCount; i++) {
            if (month == i) {
                break;
            }
            index++;
        }

        return index;
    }

    /**
     * Returns the offset of year from MIN_YEAR, matching the order fillYears uses: if MIN_YEAR is
     * 1920, 1990 gives 70. A year outside the range returns MAX_YEAR - MIN_YEAR.
     */
    private int yearIndex(int year) {
        int i = 0;
        for (int y = MIN_YEAR; y < MAX_YEAR; y++) {
            if (y == year) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Stores the month's length in dayCount using the Gregorian leap rule. February gets 29 days
     * when the year divides by 4 but not by 100, or divides by 400, and 28 otherwise. A month
     * outside 1 to 12 leaves dayCount unchanged.
     */
    public void updateDaysInMonth(int year, int month) {
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;

        for (int i = 1; i <= 12; i++) {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    dayCount = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    dayCount = 30;
                    break;
                case 2:
                    dayCount = isLeapYear ? 29 : 28;
                    break;
            }
        }
    }


    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Serves a list of strings to a wheel through the item_birth_year layout, whose R.id.value
     * view shows the text. The list is held by reference, so refilling it in place changes what
     * the adapter reports.
     */
    private class TextWheelAdapter extends AbstractWheelTextAdapter {

        ArrayList<String> items;

        protected TextWheelAdapter(Context context, ArrayList<String> list, int currentItem, int currentValue, int labelsCount) {
            super(context, R.layout.item_birth_year, 0, currentItem, currentValue, labelsCount);
            this.items = list;
            setItemTextResource(R.id.value);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index) + "";
        }
    }


    /**
     * Parses the label at the day wheel's current position; this works only after onDialogCreated
     * has created the wheels and filled days.
     */
    public int getSelectedDay() {
        return Integer.parseInt(days.get(dayWheel.getCurrentItem()).replace(daySuffix, ""));
    }

    public int getSelectedMonth() {

        String txt = months.get(monthWheel.getCurrentItem()).replace(monthSuffix, "");
        return Integer.parseInt(txt);
    }

    public int getSelectedYear() {
        return Integer.parseInt(years.get(yearWheel.getCurrentItem()).replace(yearSuffix, ""));
    }

    public int getYear() {
        return year;
    }

    /**
     * Applies the constructor's date through setDate so that monthCount and dayCount get set.
     */
    public void initDate() {
        setDate(getYear(), getMonth(), getDay());
    }

    /**
     * Replaces the day labels in place with 1 to dayCount.
     */
    public void fillDays(int dayCount) {

        days.clear();
        for (int d = 1; d <= dayCount; d++) {
            days.add(d + daySuffix);
        }
    }

    public void fillMonths(int monthCount) {

        months.clear();
        for (int m = 1; m <= monthCount; m++) {
            months.add(m + monthSuffix);
        }
    }

    /**
     * Appends, without clearing, one label per year from MIN_YEAR to MAX_YEAR - 1.
     */
    public void fillYears() {

        for (int y = MIN_YEAR; y < MAX_YEAR; y++) {
            years.add(y + yearSuffix);
        }
    }

    /**
     * Preselects a date and marks the dialog initialized, so a call made before onDialogCreated
     * replaces the constructor's date. monthCount is fixed at 12 and dayCount follows the given
     * month; month 2 in a leap year gives 29.
     */
    public void setDate(int year, int month, int day) {
        selectedYearText = year + "";
        selectedMonthText = month + "";
        selectedDayText = day + "";

        this.initialized = true;

        this.year = year;
        this.month = month;
        this.day = day;
        monthCount = 12;
        updateDaysInMonth(year, month);
    }

    @Override
    protected void onDialogCreated(final Dialog dialog) {
        context = getContext();
        // Sets the year window before fillYears and yearIndex use it: MAX_YEAR is next year and
        // MIN_YEAR is 131 below it, so the wheel lists the 131 years up to and including the
        // current one.
        MAX_YEAR = CommonUtils.getCurrentYear() + 1;
        MIN_YEAR = MAX_YEAR - 131;
        // btnNext, btnBack and llContainer are inherited from BaseDialog; backLabel is whatever
        // setBackText stored before this runs.
        btnNext.setText(R.string.sure);
        btnBack.setText(backLabel);
        // All three wheels share one params object: WRAP_CONTENT width with weight 1 splits the
        // row's spare width equally among them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;

        yearWheel = new WheelView(getContext());
        yearWheel.setLayoutParams(params);
        llContainer.addView(yearWheel);

        monthWheel = new WheelView(getContext());
        monthWheel.setLayoutParams(params);
        llContainer.addView(monthWheel);

        dayWheel = new WheelView(getContext());
        dayWheel.setLayoutParams(params);
        llContainer.addView(dayWheel);

        // This must come before the fills below, because monthCount and dayCount start at 0.
        if (!initialized) {
            initDate();
        }

        fillYears();
        yearAdapter = new TextWheelAdapter(getContext(), years, yearIndex(year), selectedTextSize, normalTextSize);
        // The year wheel is not cyclic, while the month and day wheels below are set cyclic.
        yearWheel.setVisibleItems(3);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(yearIndex(year));

        fillMonths(monthCount);
        monthAdapter = new TextWheelAdapter(getContext(), months, monthIndex(month), selectedTextSize, normalTextSize);
        monthWheel.setVisibleItems(3);
        monthWheel.setCyclic(true);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndex(month));

        fillDays(dayCount);
        // Days are listed from 1, so day 15 sits at index 14.
        dayAdapter = new TextWheelAdapter(getContext(), days, day - 1, selectedTextSize, normalTextSize);
        dayWheel.setVisibleItems(3);
        dayWheel.setCyclic(true);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(day - 1);

        yearWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                String currentText = (String) yearAdapter.getItemText(wheel.getCurrentItem());
                selectedYearText = currentText;
                highlightSelected(currentText, yearAdapter);
                // The parsed year replaces the field that monthIndex later uses to size February.
                year = Integer.parseInt(currentText.replace(yearSuffix, ""));
                yearIndex(year);
                fillMonths(monthCount);
                // Rebuilds the month wheel with a fresh adapter and places it on the first month.
                monthAdapter = new TextWheelAdapter(context, months, 0, selectedTextSize, normalTextSize);
                monthWheel.setVisibleItems(3);
                monthWheel.setViewAdapter(monthAdapter);
                monthWheel.setCurrentItem(0);
            }
        });

        // Enlarges the label matching the current item as scrolling starts; onChanged repeats this
        // for the item the wheel lands on.
        yearWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

                String currentText = (String) yearAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentText, yearAdapter);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });


        monthWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                String currentText = (String) monthAdapter.getItemText(wheel.getCurrentItem());
                selectedMonthText = currentText;
                highlightSelected(currentText, monthAdapter);
                // monthIndex is called for its side effect: it sets dayCount for the chosen month
                // in the stored year before the day list is refilled, so month 4 gives 30.
                monthIndex(Integer.parseInt(currentText.replace(monthSuffix, "")));
                fillDays(dayCount);
                // A new adapter is set so the wheel picks up the new day count, and the wheel
                // returns to day 1.
                dayAdapter = new TextWheelAdapter(context, days, 0, selectedTextSize, normalTextSize);
                dayWheel.setVisibleItems(3);
                dayWheel.setViewAdapter(dayAdapter);
                dayWheel.setCurrentItem(0);
            }
        });

        monthWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

                String currentText = (String) monthAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentText, monthAdapter);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });


        dayWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                String currentText = (String) dayAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentText, dayAdapter);
                selectedDayText = currentText;
            }
        });

        dayWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

                String currentText = (String) dayAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentText, dayAdapter);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });
    }

    public void setBackText(String text) {
        backLabel = text;
    }

    /**
     * Resizes each item view the adapter currently holds: the one whose text equals item gets
     * selectedTextSize and the rest get normalTextSize. Every item view is cast to TextView.
     */
    public void highlightSelected(String item, TextWheelAdapter adapter) {
        ArrayList<View> items = adapter.getItemViews();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            TextView itemTextView = ((TextView) items.get(i));
            if (item.equals(itemTextView.getText().toString())) {
                itemTextView.setTextSize(selectedTextSize);
            } else {
                itemTextView.setTextSize(normalTextSize);
            }
        }
    }

    /**
     * Without a listener the dialog just closes. Otherwise the wheel values are formatted with
     * zero padding, so year 1990, month 3, day 7 gives 1990-03-07. A date after today shows a
     * toast and leaves the dialog open instead of reporting.
     */
    @OnClick(R.id.btn_next)
    void onOkButtonClick() {
        if (listener != null) {
            int year = getSelectedYear();
            int month = getSelectedMonth();
            int day = getSelectedDay();

            StringBuilder builder = new StringBuilder();
            builder.append(year).append("-");
            if (month < 10) {
                builder.append(0);
            }
            builder.append(month).append("-");
            if (day < 10) {
                builder.append(0);
            }
            builder.append(day);

            Calendar calendar = Calendar.getInstance();
            // 判断年份是否是未来
            if (year > calendar.get(Calendar.YEAR)) {
                Toast.makeText(context, "请不要选择未来的时间", Toast.LENGTH_SHORT).show();
                return;
            }
            // 判断月份是否是未来
            if (year == calendar.get(Calendar.YEAR)) {
                // Calendar.MONTH is zero-based, so 1 is added before comparing with the wheel's
                // 1-based month.
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                if (month > currentMonth || month == currentMonth && day > currentDay) {
                    Toast.makeText(context, "请不要选择未来的时间", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            listener.onDateSelected(year, month, day, builder.toString());
        }
        dismiss();
    }


    public void setDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the three numbers and the zero-padded yyyy-MM-dd text built in onOkButtonClick.
     */
    public interface OnDatePickListener {
        void onDateSelected(int year, int month, int day, String builder);
    }


    @Override
    public View createExtraView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_container_two_button;
    }
}
