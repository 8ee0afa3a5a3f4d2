/*
 * Inflates the count-down result layout and binds its two Buttons and one TextView under a
 * LinearLayout root. Both inflate overloads pass the new view to bind, which can also wrap a root
 * inflated elsewhere. bind checks the children in a fixed order and throws on the first one that
 * is absent, so a returned instance has no null fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class CountDownOverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final TextView tvResult;

  private CountDownOverBinding(@NonNull LinearLayout rootView, @NonNull Button btnRestart,
      @NonNull Button btnSure, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnRestart = btnRestart;
    this.btnSure = btnSure;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountDownOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountDownOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets parent supply the root's layout parameters
    // while the flag alone decides attachment. If attachToParent is true and parent is null, this
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.sp_dialog_count_down_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountDownOverBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its resource name.
    int id;
    // The lookups run btn_restart, then btn_sure, then tv_result. If both buttons are found but
    // tv_result is not, id still holds tv_result when the block is left, and the message reports
    // that name.
    missingId: {
      id = R.id.btn_restart;
      Button btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      return new CountDownOverBinding((LinearLayout) rootView, btnRestart, btnSure, tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
