/*
 * Binds the security-privacy activity layout: a header toolbar and a FrameLayout named
 * wv_container. bind finds the header first and wraps it with SecurityToolbarBinding, then finds
 * the container, and throws with the first missing id. The root must be a LinearLayout for the
 * final cast. The inflate overloads only create the layout and pass its root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class SecurityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SecurityToolbarBinding header;

  /**
   * The FrameLayout found by id wv_container; bind only looks it up and adds no children to it.
   */
  @NonNull
  public final FrameLayout wvContainer;

  private SecurityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull SecurityToolbarBinding header,
      @NonNull FrameLayout wvContainer) {
    this.rootView = rootView;
    this.header = header;
    this.wvContainer = wvContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_security_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityPrivacyBinding bind(@NonNull View rootView) {
    // On the first missing child, id names it for the exception below.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Bound before wv_container is checked, so a header missing one of its children fails here
      // first.
      SecurityToolbarBinding binding_header = SecurityToolbarBinding.bind(header);

      id = R.id.wv_container;
      FrameLayout wvContainer = ViewBindings.findChildViewById(rootView, id);
      if (wvContainer == null) {
        break missingId;
      }

      return new SecurityPrivacyBinding((LinearLayout) rootView, binding_header, wvContainer);
    }
    // Names the failed id, for example package:id/wv_container when the header was found and bound
    // but the container was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
