package contract;

import com.lanvavik.spoon.base.BaseView;

/** The screen that sets a new password. */
public interface ResetPasswordView extends BaseView {
    void onResetSuccess();
}
