/*
 * Lets the user pick a day from a month calendar that runs from a fixed start day to today. The
 * chosen day goes back to the caller as the selectDate extra with result code 1. CalendarPresenter
 * drives the screen: initView creates and starts the presenter, and initViews configures the
 * calendar. On the first load and on each month change the presenter is asked for marked days,
 * which come back through setHighlightedDates as a highlight decorator.
 */
package com.lanvavik.spoon.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseActivity2;
import com.lanvavik.spoon.presenter.CalendarPresenter;
import com.lanvavik.spoon.ui.widget.DateHighlightDecorator;
import com.lanvavik.spoon.ui.widget.DayFormatter;
import com.lanvavik.spoon.ui.widget.TitleBar;
import com.lanvavik.spoon.utils.DateUtils;
import com.orhanobut.logger.Logger;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;

import contract.CalendarView;

import java.text.SimpleDateFormat;
import java.util.HashSet;

public class CalendarActivity extends BaseActivity2<CalendarPresenter> implements CalendarView {

	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.mvc_calendar)
	MaterialCalendarView mvcCalendar;
	@BindView(R.id.tv_ok)
	TextView tvOk;

	/**
	 * The day passed in as currentDay. Taps never update it, so pressing back returns this
	 * original day.
	 */
	CalendarDay selectedDay;

	private void onBackClick(View view) {
		onBackPressed();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_calendar;
	}

	@Override
	protected void initView() {
		presenter = new CalendarPresenter(this, this);
		presenter.start();
	}
	@Override
	public void initViews() {
		titleBar.setTitle(R.string.data_history);
		titleBar.setTitleColor(R.color.colorAccent);
		titleBar.setLeftImageResource(R.mipmap.ic_back);
		titleBar.setLeftClickListener(this::onBackClick);

		selectedDay = getIntent().getParcelableExtra("currentDay");

		// 设置日历起始-截至日期
		CalendarDay begin = CalendarDay.from(2010, 0, 1);
		// Today is the maximum date, so later days cannot be reached by scrolling.
		CalendarDay finish = CalendarDay.today();

		mvcCalendar.state()
				.edit().setFirstDayOfWeek(1)
				.setMinimumDate(begin)
				.setMaximumDate(finish)
				.setCalendarDisplayMode(CalendarMode.MONTHS)
				.commit();

		mvcCalendar.setArrowColor(ContextCompat.getColor(this, R.color.white));
		mvcCalendar.setWeekDayLabels(R.array.calendar_week);
		mvcCalendar.setLeftArrowMask(null);
		mvcCalendar.setRightArrowMask(null);
		mvcCalendar.setDynamicHeightEnabled(false);
		mvcCalendar.setDayFormatter(new DayFormatter());
		// 设置初始化当前日期
		mvcCalendar.setCurrentDate(selectedDay, true);
		// 设置初始化选中日期
		mvcCalendar.setDateSelected(selectedDay, true);
		mvcCalendar.setDateTextAppearance(R.style.CustomDateAppearance);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
		mvcCalendar.setTitleFormatter(new DateFormatTitleFormatter(formatter));
		mvcCalendar.setHeaderTextAppearance(R.style.CustomTextAppearance);
		mvcCalendar.setOnDateChangedListener(new OnDateSelectedListener() {
			@Override
			public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
				// Compares the tapped day against the start of today. For example, tapping
				// tomorrow shows the toast, restores the previous selection (today when none was
				// passed in), clears the tapped day and returns without a result.
				if (CalendarDay.today().getDate().getTime() < date.getDate().getTime()) {
					Toast.makeText(CalendarActivity.this, R.string.choose_date_invalidate, Toast.LENGTH_SHORT).show();
					mvcCalendar.setDateSelected(selectedDay == null ? CalendarDay.today() : selectedDay, true);
					mvcCalendar.setDateSelected(date, false);
					return;
				}
				Logger.d("date is changed:%s", DateUtils.formatDate(date.getDate().getTime()));
				Logger.d(String.valueOf(mvcCalendar.getSelectedDate().getDay()));
				Intent intent = new Intent();
				// Reads the selection back from the widget rather than using date.
				intent.putExtra("selectDate", mvcCalendar.getSelectedDate());
				setResult(1, intent);
				finish();
			}
		});
		mvcCalendar.setOnMonthChangedListener(new OnMonthChangedListener() {
			@Override
			public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
				Logger.d("month is changed:%s", DateUtils.formatMonth(date.getDate().getTime()));
				presenter.loadMarkedDays(date);
			}
		});

		// The month listener is registered after the initial month is set, so this call loads
		// marks for the first month.
		presenter.loadMarkedDays(selectedDay);

	}

	@Override
	public void onBackPressed() {
		// Leaving by back still returns a result, carrying the day that came in (possibly null),
		// so the caller handles both exits the same way.
		Intent intent = new Intent();
		intent.putExtra("selectDate", selectedDay);
		setResult(1, intent);
		super.onBackPressed();
	}

	@Override
	public void setHighlightedDates(HashSet<CalendarDay> dates) {
		// Each call adds another yellow decorator; earlier ones stay on the widget.
		mvcCalendar.addDecorator(new DateHighlightDecorator(ContextCompat.getColor(this, R.color.yellow), dates));
	}
}
