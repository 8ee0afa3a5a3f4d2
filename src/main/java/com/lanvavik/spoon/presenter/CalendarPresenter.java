/*
 * Fetches the timestamps that have records within the range DateUtils derives from the chosen
 * CalendarDay, and marks those dates on the calendar view. The server returns millisecond
 * timestamps. Each one is turned into a CalendarDay, and duplicates collapse in a set before the
 * view is told to highlight them.
 */
package com.lanvavik.spoon.presenter;

import android.content.Context;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.base.BasePresenter;
import com.lanvavik.spoon.ui.widget.ApiSubscriber;
import com.lanvavik.spoon.utils.DateUtils;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.lanvavik.zero.common.util.PreferenceUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import contract.CalendarView;

/**
 * 历史记录
 */
public class CalendarPresenter extends BasePresenter<CalendarView> {

    public CalendarPresenter(Context context, CalendarView view) {
        super(context, view);
    }

    public void loadMarkedDays(CalendarDay calendarDay) {
        long start = DateUtils.getStartTime(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
        long end = DateUtils.getEndTime(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
        Map<String, Object> params = new HashMap<>();
        params.put("startedAt", start);
        params.put("endedAt", end);
        // The user id comes from preferences and is sent as a string; with none stored, the
        // request carries "0".
        ApiClient.getSpoonApi().getRecordDays(
                String.valueOf(PreferenceUtils.getInt(context, "key_user_id", 0)),
                params)
                .map(CalendarPresenter::extractList)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiSubscriber<List<Long>>(context, context.getString(R.string.loading)) {
                    @Override
                    public void onNext(List<Long> timestampList) {
                        // A null or empty list leaves the current highlights as they are rather
                        // than clearing them.
                        if (timestampList != null && timestampList.size() > 0) {
                            // The set merges several records on the same date: two timestamps on
                            // one day yield a single CalendarDay.
                            HashSet<CalendarDay> calendarDaySet = new HashSet<CalendarDay>();
                            for (long timestamp : timestampList) {
                                Date date = new Date();
                                date.setTime(timestamp);
                                calendarDaySet.add(CalendarDay.from(date));
                            }
                            view.setHighlightedDates(calendarDaySet);
                        }
                    }
                });
    }


    /**
     * RxJava 2 rejects a null result from map, so a missing data field ends the stream in the
     * subscriber's onError instead of reaching onNext.
     */
    private static List<Long> extractList(BaseResponse<List<Long>> baseResponse) throws Exception {
        return baseResponse.data;
    }

}
