/*
 * Shows tremor chart data for one selected day and records a medication time for that day.
 * initView builds the date header, the check-in action, a horizontal chart list and
 * pull-to-refresh, then schedules the first load. Every reload goes through refreshData, which
 * asks DataPresenter for the day in selectedDate. As the DataView, the fragment receives
 * showTremors, which feeds the chart and ends the spinner. It also receives showCheckInDialog,
 * whose picked time returns through presenter.checkIn.
 */
package com.lanvavik.spoon.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import c.f.a.f_2;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseFragment;
import com.lanvavik.spoon.event.BusEvent;
import com.lanvavik.spoon.presenter.DataPresenter;
import com.lanvavik.spoon.contract.view.DataView;
import com.lanvavik.spoon.util.ChartDataUtils;
import com.lanvavik.spoon.util.DateUtils;
import com.lanvavik.spoon.util.RxBus;
import com.lanvavik.spoon.model.Tremors;
import com.lanvavik.spoon.ui.activity.CalendarActivity;
import com.lanvavik.spoon.ui.adapter.ChatBarAdapterV2;
import com.lanvavik.spoon.ui.widget.DrugCheckInDialog;
import com.lanvavik.spoon.ui.widget.TitleBar;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class DataFragment extends BaseFragment<DataPresenter> implements DataView, SwipeRefreshLayout.OnRefreshListener {

    TextView dateText;
    LinearLayout titleLayout;
    @BindView(R.id.chartView)
    RecyclerView chartView;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.slRefresh)
    SwipeRefreshLayout slRefresh;


    /**
     * Must parse back through DateUtils.toMillis, because openCalendar and the check-in rebuild a
     * date from it.
     */
    public String selectedDate;

    private ChatBarAdapterV2 chartAdapter;

    /**
     * 用药时间选择完成
     */
    private void onCheckInTimePicked(DrugCheckInDialog dialog, Dialog timePickerDialog, String timezone, int hour, int minute) {
        dialog.i2();
        f_2.b(timezone + " " + hour + ":" + minute);
        // Turns the 12-hour pick into 0–23. With the PM label, 3 becomes 15 and 12 stays 12;
        // otherwise 12 becomes 0 and 1–11 stay. The label is compared with chat_pm_label, so it
        // must come from the same resources.
        if (timezone.equals(getString(R.string.chat_pm_label))) {
            if (hour != 12) {
                hour = hour + 12;
            }
        } else {
            if (hour == 12) {
                hour = 0;
            }
        }
        // The local shadows the field, hence this.selectedDate below. Year, month and day come
        // from the selected day and the time is replaced, so a 3 PM pick gives that day at
        // 15:00:00.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(DateUtils.toMillis(this.selectedDate));
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
        long timeMillis = selectedDate.getTimeInMillis();
        f_2.b("time:" + DateUtils.formatDateTime(timeMillis));
        //记录 - 选时间
        f_2.b("use drug time:" + timeMillis);
        presenter.checkIn(timeMillis);
    }

    /**
     * Preselects the current day; request code 1 is what onActivityResult matches to read
     * "selectDate" back.
     */
    private void openCalendar(View v) {
        Intent calendar = new Intent(I(), CalendarActivity.class);
        calendar.putExtra("currentDay", CalendarDay.from(new Date(DateUtils.toMillis(this.selectedDate))));
        startActivityForResult(calendar, 1);
    }

    private void refreshDelayed() {
        refreshData();
    }

    private void onBusEvent(BusEvent in) {
        refreshData();
    }

    public static DataFragment newInstance() {
        DataFragment fragment = new DataFragment();
        Bundle args = new Bundle();
        fragment.T1(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and results with no data or no date. The header text and
        // selectedDate are set from the same formatted date, so they stay in step.
        if (requestCode == 1 && data != null) {
            CalendarDay selectDate = data.getParcelableExtra("selectDate");
            if (selectDate == null) {
                return;
            }
            Date date = selectDate.getDate();
            dateText.setText(DateUtils.formatDate(date.getTime()));
            selectedDate = DateUtils.formatDate(date.getTime());
            presenter.loadTremors(selectedDate);
        }
    }

    @Override
    public void refreshData() {
        presenter.loadTremors(selectedDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initPresenter() {
        presenter = new DataPresenter(context, this);
        presenter.start();
    }

    @Override
    public void showTremors(Tremors tremors) {
        // Sorts ascending by producedAt so the chart runs in time order; a null or empty list
        // skips the sort and is passed on unchanged.
        if (tremors.tremorList != null && tremors.tremorList.size() > 0) {
            Collections.sort(tremors.tremorList, (o1, o2) -> o1.producedAt > o2.producedAt ? 1 : (o1.producedAt < o2.producedAt ? -1 : 0));
        }
        chartAdapter.setData(ChartDataUtils.toChartData(tremors.tremorList), tremors.drugList);
        //结束刷新状态
        stopRefreshing();
    }

    @Override
    public void showCheckInDialog(int idx) {
        final DrugCheckInDialog dialog = new DrugCheckInDialog();
        // The dialog displays the current date, while onCheckInTimePicked applies the picked time
        // to selectedDate.
        dialog.setDate(DateUtils.formatDisplayDate(System.currentTimeMillis()));
        dialog.v2(R(), "dialog");
        // The picked values go to onCheckInTimePicked together with this dialog instance.
        dialog.setTimePickListener((timePickerDialog, timezone, hour, minute) -> onCheckInTimePicked(dialog, timePickerDialog, timezone, hour, minute));
    }

    @Override
    public void initView() {
        //标题
        View headView = LayoutInflater.from(I()).inflate(R.layout.layout_data_title, root, false);
        dateText = headView.findViewById(R.id.tvDate);
        titleLayout = headView.findViewById(R.id.title);
        dateText.setText(DateUtils.today());
        // Starting at today gives the delayed first load and the check-in a day before any
        // calendar pick.
        selectedDate = DateUtils.today();
        titleLayout.setOnClickListener(this::openCalendar);
        titleBar.setCustomTitle(headView);
        titleBar.setActionTextColor(R.color.actionSheetHighColor);
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getTitle() {
                return getString(R.string.data_checkin);
            }

            @Override
            public int getRightIconRes() {
                return R.drawable.ic_record_high;
            }

            @Override
            public void onRightClick(View view) {
                presenter.onCheckInClick();
            }
        });
        // 图表列表
        chartAdapter = new ChatBarAdapterV2(v(), 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(v());
        layoutManager.C2(LinearLayoutManager.HORIZONTAL);
        chartView.setLayoutManager(layoutManager);
        chartView.setAdapter(chartAdapter);
        //下拉刷新
        slRefresh.setOnRefreshListener(this);
        //延迟刷新
        slRefresh.postDelayed(this::refreshDelayed, 200);
        // Each BusEvent received reloads the current day through onBusEvent, whatever the event
        // holds.
        RxBus.getInstance().toObservable(BusEvent.class).d(f2(c.g.a.c.b_2.DESTROY_VIEW)).t(this::onBusEvent);
    }

    @Override
    public void stopRefreshing() {
        slRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }
}
