/*
 * Binds the views of the account-verification layout into typed public fields so callers avoid
 * repeated id lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up seven children by id in a fixed order and stops at the first one that is absent. The
 * private constructor only stores views that bind has already found, and an instance keeps no
 * other state. The root has to be a ConstraintLayout, because bind casts it to that type at the
 * end.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class AccountVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCodeCountdown;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnUnreceiveCode;

  @NonNull
  public final TextView contactServer;

  @NonNull
  public final TextView tvInputCodeDes;

  @NonNull
  public final TextView tvSendPhone;

  @NonNull
  public final EditText vciCode;

  /**
   * Private, so every instance comes from bind, which passes a non-null view found under the root
   * for each argument.
   */
  private AccountVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCodeCountdown, @NonNull Button btnNext,
      @NonNull Button btnUnreceiveCode, @NonNull TextView contactServer,
      @NonNull TextView tvInputCodeDes, @NonNull TextView tvSendPhone, @NonNull EditText vciCode) {
    this.rootView = rootView;
    this.btnCodeCountdown = btnCodeCountdown;
    this.btnNext = btnNext;
    this.btnUnreceiveCode = btnUnreceiveCode;
    this.contactServer = contactServer;
    this.tvInputCodeDes = tvInputCodeDes;
    this.tvSendPhone = tvSendPhone;
    this.vciCode = vciCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below lets the inflater take layout parameters from parent
    // while attaching stays in this method; with attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_security_account_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountVerifyBinding bind(@NonNull View rootView) {
    // On the first missing child, id names it for the exception below.
    int id;
    missingId: {
      id = R.id.btn_code_countdown;
      // ViewBindings.findChildViewById returns null when no view under rootView carries this id,
      // and that null jumps to the labelled break.
      Button btnCodeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeCountdown == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_unreceive_code;
      Button btnUnreceiveCode = ViewBindings.findChildViewById(rootView, id);
      if (btnUnreceiveCode == null) {
        break missingId;
      }

      id = R.id.contact_server;
      TextView contactServer = ViewBindings.findChildViewById(rootView, id);
      if (contactServer == null) {
        break missingId;
      }

      id = R.id.tv_input_code_des;
      TextView tvInputCodeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCodeDes == null) {
        break missingId;
      }

      id = R.id.tv_send_phone;
      TextView tvSendPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSendPhone == null) {
        break missingId;
      }

      id = R.id.vci_code;
      EditText vciCode = ViewBindings.findChildViewById(rootView, id);
      if (vciCode == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout, even though every child was found.
      return new AccountVerifyBinding((ConstraintLayout) rootView, btnCodeCountdown, btnNext,
          btnUnreceiveCode, contactServer, tvInputCodeDes, tvSendPhone, vciCode);
    }
    // id still holds the lookup that failed, so a missing btn_next yields a message ending in its
    // full resource name in the package:id/btn_next form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
