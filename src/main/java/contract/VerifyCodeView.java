package contract;

import com.lanvavik.spoon.base.BaseView;

/** A screen that sends and checks an SMS code. */
public interface VerifyCodeView extends BaseView {
    void setSendCodeEnabled(boolean enabled);

    void setSendCodeText(String text);

    /** The code was accepted: go on with the account, the code and the country code. */
    void navigateToResetPwd(String account, String code, String countryCode);
}
