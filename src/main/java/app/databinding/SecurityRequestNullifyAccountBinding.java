/*
 * Wraps the fragment_security_request_nullify_account layout: a LinearLayout root holding a Button
 * (btn_next), a CheckBox (cb_agree) and a TextView (tv_nullify_notified). The two inflate
 * overloads build the tree and pass it to bind, which looks up the three views in that order and
 * either constructs the holder or throws naming the first missing id. This class sets no listeners
 * or state on the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class SecurityRequestNullifyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Holds the CheckBox itself, so its checked state must be read from the view each time; the
   * binding keeps no copy of it.
   */
  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView tvNullifyNotified;

  private SecurityRequestNullifyAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull CheckBox cbAgree, @NonNull TextView tvNullifyNotified) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbAgree = cbAgree;
    this.tvNullifyNotified = tvNullifyNotified;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityRequestNullifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityRequestNullifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately, so a null parent is allowed when attachToParent is false,
    // while true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_security_request_nullify_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityRequestNullifyAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.tv_nullify_notified;
      TextView tvNullifyNotified = ViewBindings.findChildViewById(rootView, id);
      if (tvNullifyNotified == null) {
        break missingId;
      }

      // Reached only if all three lookups succeeded; the root must be a LinearLayout for the cast.
      return new SecurityRequestNullifyAccountBinding((LinearLayout) rootView, btnNext, cbAgree,
          tvNullifyNotified);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
