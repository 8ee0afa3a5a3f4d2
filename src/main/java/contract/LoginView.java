package contract;

import com.lanvavik.spoon.api.NullifyError;
import com.lanvavik.spoon.base.BaseView;

/** The login screen, as its presenter drives it. */
public interface LoginView extends BaseView {
    void onLoginSuccess();

    /** The account is pending cancellation (HTTP 451): offer to withdraw it. */
    void showNullifyDialog(NullifyError nullifyError);
}
