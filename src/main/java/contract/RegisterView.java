package contract;

import com.lanvavik.spoon.base.BaseView;

/** The register screen: the SMS code button and leaving once registered. */
public interface RegisterView extends BaseView {
    void setCodeButtonText(String text);

    void setCodeButtonEnabled(boolean enabled);

    void finishPage();
}
