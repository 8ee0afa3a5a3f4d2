/*
 * Shows a month calendar in a dialog sized to part of the screen, and highlights in red the days
 * that have records for the stored user id. onCreate must inflate the layout and bind views before
 * initCalendar runs. initCalendar configures the calendar, preselects today and loads marks for
 * the current month; every later month change loads marks again through loadMarkedDates. Choosing
 * a date and tapping OK both pass the calendar's selected date to the CalendarOkListener, which
 * must also close the dialog after OK.
 */
package com.lanvavik.spoon.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.utils.DateUtils;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.lanvavik.zero.common.util.PreferenceUtils;
import com.orhanobut.logger.Logger;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.DayFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CalendarDialog extends Dialog {
    /**
     * Kept for inflating the layout, reading strings and preferences, and making the API request.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.mvc_calendar)
    MaterialCalendarView mvcCalendar;
    CalendarOkListener okListener;
    /**
     * Current month text with a trailing dash, refreshed on every month change.
     */
    private String monthPrefix;

    public CalendarDialog(Context context) {
        super(context, R.style.CalendarDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(context, R.layout.dialog_calendar, null));
        // Must follow setContentView, because binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        setupWindow();
        initCalendar();
    }

    private void setupWindow() {
        Window dialogWindow = this.getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        // On a 1080 x 1920 display the dialog becomes 918 wide and 1344 high.
        p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(p);
        // Touches outside the window are ignored; the cancel icon dismisses the dialog.
        this.setCanceledOnTouchOutside(false);
    }

    private void initCalendar() {
        loadingDialog = new LoadingDialog(context);
        // Month mode, with navigation limited to the two CalendarDay bounds; the 1 sets the first
        // day of the week.
        mvcCalendar.state().edit().setFirstDayOfWeek(1)
                .setMinimumDate(CalendarDay.from(2010, 1, 1))
                .setMaximumDate(CalendarDay.from(2025, 12, 31))
                .setCalendarDisplayMode(CalendarMode.MONTHS).commit();

        // The calendar's own month header is hidden.
        mvcCalendar.setTopbarVisible(false);
        mvcCalendar.setDynamicHeightEnabled(false);
        mvcCalendar.setWeekDayLabels(R.array.calendar_week);
        mvcCalendar.setDayFormatter(DayFormatter.DEFAULT);
        // Preselects today so that getSelectedDate has a value before the user taps any day.
        mvcCalendar.setDateSelected(CalendarDay.today(), true);
        mvcCalendar.setCurrentDate(CalendarDay.today(), true);
        mvcCalendar.setDateTextAppearance(R.style.CustomDateAppearance);
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM");
        mvcCalendar.setTitleFormatter(new DateFormatTitleFormatter(simpl));
        mvcCalendar.setHeaderTextAppearance(R.style.CustomTextAppearance);
        // Fires on every selection change. The selected flag is ignored, and the calendar's
        // current selection, not the date argument, is forwarded at once, so tapping a day
        // notifies the listener just as OK does.
        mvcCalendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget,
                                         @NonNull CalendarDay date, boolean selected) {
                Logger.d("date is changed:%s", DateUtils.formatDate(date.getDate().getTime()));
                if (okListener != null) {
                    Logger.d(String.valueOf(mvcCalendar.getSelectedDate().getDay()));
                    okListener.onDateSelected(CalendarDialog.this,mvcCalendar.getSelectedDate());
                }
            }
        });
        // Each page change refreshes the prefix and requests marks for the newly shown month.
        mvcCalendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                monthPrefix = DateUtils.formatMonth(date.getDate().getTime()) + "-";
                Logger.d("month is changed:%s", DateUtils.formatMonth(date.getDate().getTime()));
                loadMarkedDates(date);
            }
        });
        // Initial values for the month that shows today, loaded directly rather than through the
        // month listener.
        monthPrefix = DateUtils.formatMonth(mvcCalendar.getCurrentDate().getDate().getTime()) + "-";
        loadMarkedDates(CalendarDay.today());
    }

    /**
     * Unchecked cast of the response payload. Element types are not verified here, so a non-Long
     * element fails only when it is unboxed in onNext. Declared to throw so it fits RxJava's map
     * function, which turns a thrown exception into an error signal.
     */
    private static List<Long> unwrapList(BaseResponse response) throws Exception {
        return (List) response.data;
    }

    /**
     * Requests the record timestamps between the start and end times that DateUtils derives from
     * the given day, then marks those days. The user id comes from preferences and is 0 when none
     * is stored. Each non-empty response adds a new decorator; decorators from earlier loads stay
     * attached.
     */
    void loadMarkedDates(CalendarDay date) {
        long startedAt = DateUtils.getStartTime(date.getYear(),date.getMonth(),date.getDay());
        long endedAt = DateUtils.getEndTime(date.getYear(),date.getMonth(),date.getDay());
        Map<String, Object> params = new HashMap<>();
        params.put("startedAt",startedAt);
        params.put("endedAt",endedAt);
        ApiClient.getSpoonApi().getRecordDates(String.valueOf(PreferenceUtils.getInt(context,"key_user_id",0)), params)
                .map(response -> unwrapList(response))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiSubscriber<List<Long>>(context,context.getString(R.string.loading)) {
                    @Override
                    public void onNext(List<Long> timeList) {
                        // A null or empty result adds no decorator.
                        if (timeList != null && timeList.size() > 0) {
                            // A set of CalendarDay collapses several timestamps on the same day
                            // into one highlighted day.
                            HashSet<CalendarDay> weekDayNumSet = new HashSet<>();
                            for (long time : timeList) {
                                Date datetime = new Date();
                                datetime.setTime(time);
                                weekDayNumSet.add(CalendarDay.from(datetime));
                            }
                            mvcCalendar.addDecorator(new DateHighlightDecorator(ContextCompat.getColor(CalendarDialog.this.getContext(), R.color.red), weekDayNumSet));
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Cancel dismisses the dialog. OK only notifies the listener, passing this dialog so the
     * listener can dismiss it.
     */
    @OnClick({R.id.iv_cancel, R.id.tv_ok})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                this.dismiss();
                break;
            case R.id.tv_ok:
                if(okListener!=null){
                    Logger.d(String.valueOf(mvcCalendar.getSelectedDate().getDay()));
                    okListener.onDateSelected(this,mvcCalendar.getSelectedDate());
                }
                break;
        }
    }

    public void setOnOkClickListener(CalendarOkListener listener) {
        this.okListener = listener;
    }

    public interface CalendarOkListener {
        void onDateSelected(Dialog dialog,CalendarDay date);
    }
}
