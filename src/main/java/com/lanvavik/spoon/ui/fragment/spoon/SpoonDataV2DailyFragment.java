/*
 * One-day view of tremor readings and drug records in a horizontally scrolling chart list, with
 * pull-to-refresh and drug check-in. selectedDate is the shared state: onDateChanged sets it,
 * refreshData loads tremors for it, and it decides whether the baseline button appears. The
 * presenter replies through callbacks. onTremorsLoaded sorts and hands data to the adapter,
 * onDeviceLoaded and onUserGroupLoaded set the baseline button, and onUserTypeChanged continues a
 * baseline start. A picked drug time is turned into epoch millis on selectedDate and recorded
 * through the presenter.
 */
package com.lanvavik.spoon.ui.fragment.spoon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanvavik.device.entity.Device;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseFragment;
import com.lanvavik.spoon.model.Tremor;
import com.lanvavik.spoon.model.Tremors;
import com.lanvavik.spoon.presenter.TremorPresenter;
import com.lanvavik.spoon.ui.adapter.ChatBarAdapterV2;
import com.lanvavik.spoon.ui.fragment.spoon.baseline.BaseLineActivity;
import com.lanvavik.spoon.ui.fragment.spoon.entity.UserGroup;
import com.lanvavik.spoon.ui.fragment.spoon.entity.UserType;
import com.lanvavik.spoon.ui.widget.DrugCheckInDialog;
import com.lanvavik.spoon.utils.DateUtils;
import com.lanvavik.spoon.utils.EventBus;
import com.lanvavik.spoon.utils.TremorListUtils;
import com.lanvavik.zero.common.widget.OnIntoPage;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle3.android.FragmentEvent;

import event.DataRefreshEvent;

import java.util.Calendar;
import java.util.Collections;
import java.util.Objects;

import contract.SpoonDataV2DailyView;

public class SpoonDataV2DailyFragment extends BaseFragment<TremorPresenter>
    implements SpoonDataV2DailyView, SpoonDataListener, SwipeRefreshLayout.OnRefreshListener {

  public static final int MODE_PIE = 1;
  public static final int MODE_BAR = 1;
  /**
   * MODE_LINE is the mode handed to ChatBarAdapterV2 in initView.
   */
  public static final int MODE_LINE = 0;

  @BindView(R.id.rc_data)
  RecyclerView chartView;

  @BindView(R.id.root)
  LinearLayout root;

  @BindView(R.id.sl_refresh)
  SwipeRefreshLayout slRefresh;

  TextView emptyView;
  LinearLayout dataContainer;

  /**
   * Stays null until onDateChanged first sets it. It is compared with DateUtils.today() by plain
   * string equality and parsed by DateUtils.toMillis, so it must use the same format as those.
   */
  public String selectedDate;

  private ChatBarAdapterV2 chatAdapter;
  @BindView(R.id.btn_base_line)
  Button btnBaseLine;

  /**
   * Both are filled only by presenter callbacks. While either is null, startBaseLineActivity
   * silently does nothing.
   */
  private UserGroup userGroup;
  private Device device;

  @Override
  protected void initData() {
    presenter = new TremorPresenter(context, this);
    presenter.start();
  }

  /**
   * Example: the device is paired but the selected date is yesterday, so the button is GONE and no
   * group query is sent. With no device loaded, isPaired stays false, so the button is hidden as
   * well. The group is only fetched when the button will be visible.
   */
  private void updateBaseLineButton() {
    boolean isPaired = false;
    if (device != null) {
      isPaired = device.isPaired();
    }

    boolean isToday = Objects.equals(DateUtils.today(), selectedDate);

    boolean showBaseLine = isToday && isPaired;

    int visible = showBaseLine ? View.VISIBLE : View.GONE;
    btnBaseLine.setVisibility(visible);


    if (showBaseLine) {
      presenter.loadUserGroup(); // 查询 基线检测状态
    }
  }

  @Override
  public void onDeviceLoaded(Device device) {
    this.device = device;
    // Posting moves the button update onto the view's message queue, so it runs on the UI thread
    // after the current work finishes.
    slRefresh.post(this::updateBaseLineButton);
  }

  @Override
  public void onAddDrug() {
    // Only asks for devices. The stored device and the button update arrive later through
    // onDeviceLoaded.
    presenter.loadDevices();
  }

  /**
   * Visibility stays as updateBaseLineButton, which asks for the group, last set it. baselineType 0
   * gets the special_test label; a null group or any other type gets start_baseline_test.
   */
  @Override
  public void onUserGroupLoaded(UserGroup group) {
    if(group != null && group.getBaselineType()==0){
      btnBaseLine.setText(R.string.special_test);
    }else {
      btnBaseLine.setText(R.string.start_baseline_test);
    }
    userGroup = group;
  }

  public static SpoonDataV2DailyFragment newInstance() {
    SpoonDataV2DailyFragment fragment = new SpoonDataV2DailyFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  public void initView() {
    // The horizontal orientation lays the day's chart entries out side by side, scrolling
    // sideways.
    chatAdapter = new ChatBarAdapterV2(getActivity(), MODE_LINE);
    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    chartView.setLayoutManager(manager);
    chartView.setAdapter(chatAdapter);

    slRefresh.setOnRefreshListener(this);
    btnBaseLine.setOnClickListener(this::onBaseLineClick);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_data;
  }

  @Override
  public void onDateChanged(@NonNull String date) {
    selectedDate = date;

    // The date can arrive before initData has created the presenter. In that case the date is only
    // stored, and loading happens on a later refresh.
    if (presenter != null) {
      refreshData();
    }
    notifyParentDateChanged();
  }

  private void notifyParentDateChanged() {
    // The same date is passed as both start and end, so the parent gets a one-day range.
    if (getParentFragment() instanceof SpoonFragment) {
      ((SpoonFragment) getParentFragment()).updateDay(selectedDate, selectedDate);
    }
  }

  public long getSelectedDateMillis() {
    return DateUtils.toMillis(selectedDate);
  }

  @Override
  public void onTremorsLoaded(Tremors tremors) {
    // Readings are sorted by producedAt ascending before collapseByTime. A null or empty list
    // skips the sort and is passed through unchanged.
    if (tremors.tremorList != null && tremors.tremorList.size() > 0) {
      Collections.sort(tremors.tremorList, (o1, o2) -> compareTremorByTime(o1, o2));
    }
    chatAdapter.setTremorsAndDrugs(TremorListUtils.collapseByTime(tremors.tremorList), tremors.drugList);
    // The spinner is stopped only after data reaches the adapter. A load that never calls back
    // leaves it spinning.
    stopRefreshing();
  }


  @Override
  public void onRefresh() {
    refreshData();
  }

  @Override
  public void stopRefreshing() {
    slRefresh.setRefreshing(false);
  }

  @Override
  public void refreshData() {
    // This needs a non-null presenter. The button check runs right away; it does not wait for the
    // tremors to arrive.
    presenter.loadTremors(selectedDate);

    updateBaseLineButton();
  }

  /**
   * Ascending order by producedAt: 100 vs 200 gives -1, 200 vs 100 gives 1, and equal times give
   * 0.
   */
  private static int compareTremorByTime(Tremor o1, Tremor o2) {
    int result;
    if (o1.producedAt > o2.producedAt) {
      result = 1;
    } else if (o1.producedAt < o2.producedAt) {
      result = -1;
    } else {
      result = 0;
    }
    return result;
  }

  @OnIntoPage(justOneTime = false)
  @Keep
  public void onInitPage(boolean initAtFirstTime) {
    // Subscribes only on the first entry, so re-entering the page does not add duplicate bus
    // listeners. The subscription ends at DESTROY_VIEW.
    if (initAtFirstTime) {
      EventBus.getDefault()
          .toObservable(DataRefreshEvent.class)
          .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
          .subscribe(this::onDataRefreshEvent);
    }
    // Each entry refreshes after 200 ms, posted on slRefresh, and re-sends the date to the parent.
    slRefresh.postDelayed(this::refreshDelayed, 200);
    notifyParentDateChanged();
  }

  private void refreshDelayed() {
    refreshData();
  }

  private void onDataRefreshEvent(DataRefreshEvent e) throws Exception {
    refreshData();
  }

  @Override
  public void showTimePicker(int i) {
    DrugCheckInDialog dialog = new DrugCheckInDialog();
    dialog.setCurrentTime(DateUtils.formatTime(System.currentTimeMillis()));
    dialog.show(getChildFragmentManager(), "dialog");
    // The listener is attached after show. A pick closes the dialog and saves the time.
    dialog.setTimePickListener((timePickerDialog, amOrpm, hours, minute) -> {
      saveDrugCheckInTime(dialog, timePickerDialog, amOrpm, hours, minute);
    });
  }

  private void saveDrugCheckInTime(DrugCheckInDialog dialog, Dialog timePickerDialog, String amOrpm, int hours, int minute) {
    dialog.dismiss();

    Logger.d(amOrpm + " " + hours + ":" + minute);
    // Converts a 12-hour pick to 24-hour time by comparing against the localized pm string: 3 PM
    // gives 15, 12 PM stays 12, 12 AM gives 0, 9 AM stays 9.
    int hour = hours;
    if (amOrpm.equals(getString(R.string.pm))) {
      if (hours != 12) {
        hour += 12;
      }
    } else {
      if (hours == 12) {
        hour = 0;
      }
    }
    // Keeps the year, month and day of selectedDate and replaces the time of day with the picked
    // hour and minute, with seconds set to 0.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(DateUtils.toMillis(selectedDate));
    calendar.set(calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
        hour,
        minute, 0);
    long takeTime = calendar.getTimeInMillis();
    Logger.d("time:" + DateUtils.formatDateTime(takeTime));

    Logger.d("use drug time:" + takeTime);
    presenter.addRecord(takeTime);
  }

  /**
   * 开始基线检测
   */
  private void onBaseLineClick(View v) {
    // An UNMARKED user is first switched to NEW. The activity then opens from onUserTypeChanged,
    // not from this tap.
    if (userGroup != null && (userGroup.getUserType() == UserType.UNMARKED.getType())) {
      presenter.updateUserType(UserType.NEW.getType());
    } else {
      startBaseLineActivity();
    }
  }

  /**
   * Each guard returns without any message. Without a context, group or device the tap does
   * nothing.
   */
  private void startBaseLineActivity() {
    Context context = getContext();
    if (context == null) {
      return;
    }

    if (userGroup == null) {
      return;
    }

    if (device == null) {
      return;
    }

    // Passes the device's getChId value and the group's baselineType, the same value that chose
    // the button text.
    BaseLineActivity.Companion.start(context, device.getChId(), userGroup.getBaselineType());
  }

  @Override
  public void onUserTypeChanged(int userType) {
    if (userGroup != null) {
      userGroup.setUserType(userType);
    }
    startBaseLineActivity();
  }
}
