/*
 * Callbacks that show a user's profile and report that a save succeeded.
 */
package contract;

import com.lanvavik.spoon.base.BaseView;
import com.lanvavik.spoon.model.User;

/** The profile screen. */
public interface ProfileView extends BaseView {
    void showUser(User user);

    void onSaveSuccess(User user);
}
