// Stand-in for CalendarView of com.haibin:calendarview (not served): a plain view group that the
// se_popup_calendar layout and its binding can hold; no member of it is called.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CalendarView extends FrameLayout {
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
