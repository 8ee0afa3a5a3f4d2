/*
 * Binds a layout whose root is itself an AppCompatTextView, so bind does no child lookups and only
 * casts the root. The textView field and getRoot return the same object. The inflate overloads
 * create the view and pass it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import com.lanvavik.nullify.R;

public final class SecurityFootPrivacyBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private SecurityFootPrivacyBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityFootPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityFootPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below by hand; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.security_layout_foot_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityFootPrivacyBinding bind(@NonNull View rootView) {
    // Needed because there is no lookup to fail: casting null succeeds, so without this check a
    // null root would give a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not an AppCompatTextView.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new SecurityFootPrivacyBinding((AppCompatTextView) rootView, textView);
  }
}
