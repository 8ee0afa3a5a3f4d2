/*
 * One callback that fills the tab with the given user's details.
 */
package contract;

import com.lanvavik.spoon.model.User;
import com.lanvavik.zero.common.base.BaseView;

/** The "me" tab. */
public interface SettingView extends BaseView {
    void setUserInfo(User user);
}
