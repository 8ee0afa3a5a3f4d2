package contract;

import com.lanvavik.zero.common.base.BaseView;

/** A screen that shows whether the spoon is paired. */
public interface DeviceBindView extends BaseView {
    /** No paired spoon. The data tab learns it from DeviceManager's observer, which starts its prompts. */
    default void onDeviceUnpaired() {
    }
}
