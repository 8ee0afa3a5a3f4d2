package contract;

import com.lanvavik.spoon.base.BaseView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.HashSet;

/** The calendar screen: the days that have records are highlighted. */
public interface CalendarView extends BaseView {
    void setHighlightedDates(HashSet<CalendarDay> dates);
}
