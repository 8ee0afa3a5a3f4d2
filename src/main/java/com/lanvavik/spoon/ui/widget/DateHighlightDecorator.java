/*
 * Calendar decorator that adds a coloured dot to each day in a set. The constructor copies the
 * given days into a HashSet, so later changes to the caller's collection are not seen.
 * shouldDecorate matches days by CalendarDay equality, and decorate adds the dot to each match.
 */
package com.lanvavik.spoon.ui.widget;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * Marks the given days (those that have records) with a dot of the given colour.
 */
public class DateHighlightDecorator implements DayViewDecorator {
    private final int color;
    private final HashSet<CalendarDay> dates;

    public DateHighlightDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5, color));
    }
}
