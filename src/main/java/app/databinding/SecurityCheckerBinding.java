/*
 * Binds the security-checker activity layout, a LinearLayout holding a fragment container and a
 * header toolbar. bind finds the container first, then the header, which it wraps with
 * SecurityToolbarBinding. It throws with the name of the first id that has no view. The inflate
 * overloads only create the layout and hand its root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class SecurityCheckerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * A SecurityToolbarBinding over the child with id header, not the raw view.
   */
  @NonNull
  public final SecurityToolbarBinding header;

  private SecurityCheckerBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull SecurityToolbarBinding header) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_security_checker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckerBinding bind(@NonNull View rootView) {
    // On the first missing child, id names it for the exception below.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any child missing inside the header throws from SecurityToolbarBinding.bind with that
      // child's id, not with header.
      SecurityToolbarBinding binding_header = SecurityToolbarBinding.bind(header);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SecurityCheckerBinding((LinearLayout) rootView, fragmentContainer,
          binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
