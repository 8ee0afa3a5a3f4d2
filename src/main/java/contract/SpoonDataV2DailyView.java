package contract;

import com.lanvavik.device.entity.Device;
import com.lanvavik.spoon.model.Tremors;
import com.lanvavik.spoon.ui.fragment.spoon.entity.UserGroup;
import com.lanvavik.zero.common.base.BaseView;

/** One day of spoon data: tremors, medication and the baseline button. */
public interface SpoonDataV2DailyView extends BaseView {
    void onDeviceLoaded(Device device);

    /** Asks for the time the medicine was taken; the argument is the spoon's bind status. */
    void showTimePicker(int bindStatus);

    void onTremorsLoaded(Tremors tremors);

    void stopRefreshing();

    void refreshData();

    void onUserGroupLoaded(UserGroup group);

    void onUserTypeChanged(int userType);
}
