/*
 * Binds the nullify-confirmation reminder layout, which holds a confirm button, an agree checkbox
 * and five text views. The inflate overloads create the layout and pass its root to bind. bind
 * finds each child by id in a fixed order and throws a NullPointerException naming the first id
 * with no matching view. Only after all seven lookups succeed does it cast the root to
 * ConstraintLayout and build the instance. Every field is final and is set once by the private
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class NullifyConfirmReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmNullify;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final AppCompatTextView confirmContent;

  @NonNull
  public final AppCompatTextView confirmNoted;

  @NonNull
  public final AppCompatTextView confirmTitle;

  @NonNull
  public final AppCompatTextView tvNullifyCancel;

  @NonNull
  public final AppCompatTextView tvNullifyNotified;

  /**
   * Private, so instances exist only through bind, and each argument has already been checked for
   * null.
   */
  private NullifyConfirmReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmNullify, @NonNull CheckBox cbAgree,
      @NonNull AppCompatTextView confirmContent, @NonNull AppCompatTextView confirmNoted,
      @NonNull AppCompatTextView confirmTitle, @NonNull AppCompatTextView tvNullifyCancel,
      @NonNull AppCompatTextView tvNullifyNotified) {
    this.rootView = rootView;
    this.btnConfirmNullify = btnConfirmNullify;
    this.cbAgree = cbAgree;
    this.confirmContent = confirmContent;
    this.confirmNoted = confirmNoted;
    this.confirmTitle = confirmTitle;
    this.tvNullifyCancel = tvNullifyCancel;
    this.tvNullifyNotified = tvNullifyNotified;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NullifyConfirmReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NullifyConfirmReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of through the inflater; requesting it with
    // a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_security_nullify_account_confirm_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NullifyConfirmReminderBinding bind(@NonNull View rootView) {
    // On the first missing child, id names it for the exception below.
    int id;
    missingId: {
      id = R.id.btn_confirm_nullify;
      // The lookup order decides which id the exception names when several are missing; here
      // btn_confirm_nullify is reported before cb_agree.
      Button btnConfirmNullify = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmNullify == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.confirm_content;
      AppCompatTextView confirmContent =
          ViewBindings.findChildViewById(rootView, id);
      if (confirmContent == null) {
        break missingId;
      }

      id = R.id.confirm_noted;
      AppCompatTextView confirmNoted =
          ViewBindings.findChildViewById(rootView, id);
      if (confirmNoted == null) {
        break missingId;
      }

      id = R.id.confirm_title;
      AppCompatTextView confirmTitle =
          ViewBindings.findChildViewById(rootView, id);
      if (confirmTitle == null) {
        break missingId;
      }

      id = R.id.tv_nullify_cancel;
      AppCompatTextView tvNullifyCancel =
          ViewBindings.findChildViewById(rootView, id);
      if (tvNullifyCancel == null) {
        break missingId;
      }

      id = R.id.tv_nullify_notified;
      AppCompatTextView tvNullifyNotified =
          ViewBindings.findChildViewById(rootView, id);
      if (tvNullifyNotified == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another type passes all seven lookups
      // and then throws ClassCastException.
      return new NullifyConfirmReminderBinding((ConstraintLayout) rootView, btnConfirmNullify,
          cbAgree, confirmContent, confirmNoted, confirmTitle, tvNullifyCancel, tvNullifyNotified);
    }
    // Converts the failed id into its resource name, for example package:id/cb_agree when the
    // checkbox is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
