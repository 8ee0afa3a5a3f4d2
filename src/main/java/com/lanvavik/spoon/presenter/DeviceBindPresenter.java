/*
 * Fetches the user's device list once and syncs the first device into the local database and the
 * shared DeviceManager, telling the view when that device is not paired. The context, view and
 * database come from BasePresenter. The request goes through the shared scheduler transformer, and
 * its results are dropped once the fragment view is destroyed.
 */
package com.lanvavik.spoon.presenter;

import android.content.Context;

import com.lanvavik.device.entity.Device;
import com.lanvavik.device.helper.DeviceManager;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.base.BasePresenter;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.lanvavik.zero.common.account.AccountManager;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import contract.DeviceBindView;

public class DeviceBindPresenter extends BasePresenter<DeviceBindView> {

    public DeviceBindPresenter(Context context, DeviceBindView view) {
        super(context, view);
    }

    /**
     * Passes "2" to getDeviceList. There is no loading dialog, and no view callback happens when
     * nothing needs reporting.
     */
    public void loadBoundDevice() {
        ApiClient.getSpoonApi()
                .getDeviceList("2")
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilFragmentEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Subscriber<BaseResponse<List<Device>>>() {
                    @Override
                    public void onNext(BaseResponse<List<Device>> response) {
                        // Only the first device is used. An empty list leaves device null, so
                        // nothing is saved, updated or reported.
                        Device device = response.data.isEmpty() ? null : response.data.get(0);

                        if (device != null) {
                            if (device.getChId() != null) {
                                // The chId is copied to the account's user info only when it is
                                // present and the device is paired. An unpaired device is still
                                // saved below.
                                if (device.isPaired()) {
                                    AccountManager.INSTANCE.getUserInfo().setChId(device.getChId());
                                }
                            }
                            // The device is saved locally and pushed to DeviceManager before the
                            // unpaired callback, so the view reacts to state that is already
                            // stored.
                            database.save(device);
                            DeviceManager.instance.updateDevice(device);
                            if (!device.isPaired()) {
                                view.onDeviceUnpaired();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("--------onComplete");
                    }

                    // Failures are only logged, and the view gets no callback.
                    @Override
                    public void onError(Throwable t) {
                        Logger.d(t.getMessage());
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Demand is one item, so at most one response reaches onNext.
                        s.request(1L);
                    }
                });
    }
}
