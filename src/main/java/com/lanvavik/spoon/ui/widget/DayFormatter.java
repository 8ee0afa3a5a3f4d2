package com.lanvavik.spoon.ui.widget;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Labels each calendar day with its day of the month.
 */
public class DayFormatter implements com.prolificinteractive.materialcalendarview.format.DayFormatter {

    @NonNull
    @Override
    public String format(@NonNull CalendarDay day) {
        return String.valueOf(day.getDay());
    }
}
