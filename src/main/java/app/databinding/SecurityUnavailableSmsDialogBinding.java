/*
 * Wraps the security_dialog_unavailable_received_sms_code layout: a LinearLayout root with a plain
 * View (id line) and two TextViews (ids tv_closed and tv_title). Both inflate methods create the
 * tree and pass it to bind, which resolves the three ids in that order and stops at the first
 * missing one. The resulting holder keeps every view in a final field for the caller to configure.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class SecurityUnavailableSmsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class declared under id line satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvClosed;

  @NonNull
  public final TextView tvTitle;

  private SecurityUnavailableSmsDialogBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull TextView tvClosed, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.line = line;
    this.tvClosed = tvClosed;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityUnavailableSmsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityUnavailableSmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.security_dialog_unavailable_received_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityUnavailableSmsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_closed;
      TextView tvClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvClosed == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SecurityUnavailableSmsDialogBinding((LinearLayout) rootView, line, tvClosed,
          tvTitle);
    }
    // If tv_title is the only missing view, id was last set to R.id.tv_title and the message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
