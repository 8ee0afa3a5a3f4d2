/*
 * Wraps the fragment_security_radar_scanning layout, whose LinearLayout root must contain one
 * RadarScanningView with id exception_checker. The inflate overloads create the tree and call
 * bind, and bind resolves that single view, casts the root and returns an immutable holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;
import com.lanvavik.nullify.view.RadarScanningView;

public final class SecurityRadarScanningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RadarScanningView, so the view declared under this id must be that class or a
   * subclass, or the assignment from findChildViewById throws ClassCastException.
   */
  @NonNull
  public final RadarScanningView exceptionChecker;

  private SecurityRadarScanningBinding(@NonNull LinearLayout rootView,
      @NonNull RadarScanningView exceptionChecker) {
    this.rootView = rootView;
    this.exceptionChecker = exceptionChecker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityRadarScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityRadarScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_security_radar_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityRadarScanningBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // With only one lookup, a failure here always names exception_checker.
    missingId: {
      id = R.id.exception_checker;
      RadarScanningView exceptionChecker = ViewBindings.findChildViewById(rootView, id);
      if (exceptionChecker == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new SecurityRadarScanningBinding((LinearLayout) rootView, exceptionChecker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
