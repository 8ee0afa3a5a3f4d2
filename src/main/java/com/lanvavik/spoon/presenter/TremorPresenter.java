/*
 * Backs the daily spoon data screen. It loads the first bound device, adds drug records, loads one
 * day of tremor and drug records together, and reads and updates the user group type. loadTremors
 * chains the device list into two record requests combined with zip into one Tremors object. Along
 * the way it reports the device to the view and stores a paired device's chId on the account.
 * Every request except loadDevices is dropped once the fragment view is destroyed.
 */
package com.lanvavik.spoon.presenter;

import android.content.Context;
import android.widget.Toast;

import com.lanvavik.device.entity.Device;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.base.BasePresenter;
import com.lanvavik.spoon.model.Tremors;
import com.lanvavik.spoon.ui.fragment.spoon.entity.UserGroup;
import com.lanvavik.spoon.ui.widget.ApiSubscriber;
import com.lanvavik.spoon.utils.DateUtils;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.lanvavik.zero.common.account.AccountManager;
import com.lanvavik.zero.common.util.PreferenceUtils;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;

import contract.SpoonDataV2DailyView;

public class TremorPresenter extends BasePresenter<SpoonDataV2DailyView> {

    public TremorPresenter(Context context, SpoonDataV2DailyView view) {
        super(context, view);
    }


    public void loadDevices() {
        // Passes "2" to getDeviceList. This request is not tied to the fragment lifecycle.
        ApiClient.getSpoonApi()
                .getDeviceList("2")
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiSubscriber<BaseResponse<List<Device>>>(context) {
                    @Override
                    public void onNext(BaseResponse<List<Device>> response) {
                        // A null or empty list produces no view callback. Only the first device is
                        // used, both for the device callback and for the time picker's bind
                        // status.
                        if (response.data != null && response.data.size() > 0) {
                            view.onDeviceLoaded(response.data.get(0));
                            view.showTimePicker(response.data.get(0).getBindStatus());
                        }
                    }
                });
    }


    /**
     * druggedTime is sent unchanged as "druggedAt". refreshData runs only after the server call
     * succeeds, and results are dropped once the fragment view is destroyed.
     */
    public void addRecord(long druggedTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("druggedAt", druggedTime);
        ApiClient.getSpoonApi()
                .addDrugRecord(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilFragmentEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new ApiSubscriber<BaseResponse>(context) {
                    @Override
                    public void onNext(BaseResponse response) {
                        Toast.makeText(context,
                                R.string.add_recode_success,
                                Toast.LENGTH_SHORT)
                                .show();
                        view.refreshData();
                    }
                });
    }

    /**
     * Returns null for a null or empty list, and fetchTremorData then still requests the records,
     * just without a device.
     */
    private Device saveFirstDevice(BaseResponse<List<Device>> deviceResponse) throws Exception {
        if (deviceResponse.data == null || deviceResponse.data.isEmpty()) {
            return null;
        }
        view.onDeviceLoaded(deviceResponse.data.get(0));
        return deviceResponse.data.get(0);
    }



    public void loadTremors(String dateStr) {
        // The offsets 82800000 + 3540000 + 59000 add up to 86399000 ms, one second short of
        // 86400000. For example, a start of 0 gives an end of 86399000, so both bounds fall on the
        // same day.
        long todayZero = DateUtils.parseDate(dateStr);
        // last second of the day: start + 23h 59min 59s
        long dayEnd = todayZero + 82800000 + 3540000 + 59000;

        Logger.d("startTime:" + DateUtils.formatDate(todayZero));
        Logger.d("endTime:" + DateUtils.formatDate(dayEnd));

        Map<String, Object> params = new HashMap<>();
        params.put("startedAt", todayZero);
        params.put("endedAt", dayEnd);
        // userId is sent as a string, unlike the numeric time bounds; a missing id becomes "0".
        params.put("userId", String.valueOf(PreferenceUtils.getInt(context, "key_user_id", 0)));

        // The same params map is used by both record requests built in fetchTremorData.
        ApiClient.getSpoonApi()
                .getDeviceList("2")
                .flatMap(response -> fetchTremorData(params, saveFirstDevice(response)))
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilFragmentEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new ApiSubscriber<Tremors>(context, context.getString(R.string.loading)) {

                    @Override
                    public void onStart() {
                        // Asks for unbounded demand as soon as the subscriber starts.
                        request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Tremors tremors) {
                        view.onTremorsLoaded(tremors);
                    }

                    // stopRefreshing runs on both completion and error, so the view leaves its
                    // loading state either way. The base handling runs first.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Logger.d("filter not pass");
                        view.stopRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("filter not pass");
                        view.stopRefreshing();
                    }
                });
    }

    private static Publisher<Tremors> fetchTremorData(Map<String, Object> params,
                                                      Device device) throws Exception {
        // Same rule as device binding: the chId is stored only when it is present and the device
        // is paired.
        if (device != null && device.getChId() != null) {
            if (device.isPaired()) {
                AccountManager.INSTANCE.getUserInfo().setChId(device.getChId());
            }
        }
        // tremor records and drug records are requested together
        return Flowable.zip(ApiClient.getSpoonApi().getTremorList(params),
                ApiClient.getSpoonApi().getDrugList(params),
                (tremors, drugs) -> buildTremors(tremors, drugs));
    }

    /**
     * zip pairs one tremor response with one drug response. If either request fails, no Tremors is
     * emitted and onError runs, which still stops refreshing.
     */
    private static Tremors buildTremors(BaseResponse tremors,
                                        BaseResponse drugs) throws Exception {
        Tremors desc = new Tremors();
        // The raw casts perform no element checks, so the lists hold whatever the API
        // deserialized.
        desc.drugList = (List) drugs.data;
        desc.tremorList = (List) tremors.data;
        return desc;
    }

    public void loadUserGroup() {
        ApiClient.getSpoonApi()
                .getUserGroup()
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilFragmentEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new ApiSubscriber<BaseResponse<UserGroup>>(context, context.getString(R.string.loading)) {

                    @Override
                    public void onStart() {
                        // Same unbounded demand as in loadTremors.
                        request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(BaseResponse<UserGroup> response) {
                        // response.data is passed to the view as is, with no null check.
                        view.onUserGroupLoaded(response.data);
                    }
                });
    }

    public void updateUserType(final int userType) {
        final Map<String, Object> params = new HashMap<>();
        params.put("userType", userType);

        ApiClient.getSpoonApi()
                .updateUserType(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilFragmentEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new ApiSubscriber<BaseResponse>(context, context.getString(R.string.loading)) {

                    @Override
                    public void onNext(BaseResponse response) {
                        // The view is given the value that was passed in, not anything from the
                        // response, and only after the server call succeeds.
                        view.onUserTypeChanged(userType);
                    }
                });
    }
}
