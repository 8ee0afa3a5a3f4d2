/*
 * Gives typed access to the config button, header bar, guideline and text view of one activity
 * layout. The three-argument inflate builds the layout, optionally adds the root to a parent, and
 * passes the root to bind. bind finds each required child in a fixed order and throws as soon as
 * one is missing. A returned instance therefore has every public field set to a found view, and
 * its root is the ConstraintLayout the layout was inflated into.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;
import com.lanvavik.device.view.TitleBar;

public final class BoundActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDoConfig;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final Guideline seGuideline;

  @NonNull
  public final TextView seTextView2;

  private BoundActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDoConfig,
      @NonNull TitleBar titleBar, @NonNull Guideline seGuideline, @NonNull TextView seTextView2) {
    this.rootView = rootView;
    this.btnDoConfig = btnDoConfig;
    this.titleBar = titleBar;
    this.seGuideline = seGuideline;
    this.seTextView2 = seTextView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoundActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoundActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_bound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoundActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.btn_do_config;
      Button btnDoConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnDoConfig == null) {
        break missingId;
      }

      // The TitleBar field is looked up under the header ID, not under an ID that matches its
      // field name.
      id = R.id.header;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.se_guideline;
      Guideline seGuideline = ViewBindings.findChildViewById(rootView, id);
      if (seGuideline == null) {
        break missingId;
      }

      id = R.id.se_textview2;
      TextView seTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (seTextView2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new BoundActivityBinding((ConstraintLayout) rootView, btnDoConfig, titleBar,
          seGuideline, seTextView2);
    }
    // Only the first missing ID is reported, even if later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
