package contract;

import com.lanvavik.zero.common.base.BaseView;

/** A screen that shows whether the spoon is paired. */
public interface DeviceBindView extends BaseView {
    /** No paired spoon: start the detection or pairing prompts. */
    void onLoadData();
}
