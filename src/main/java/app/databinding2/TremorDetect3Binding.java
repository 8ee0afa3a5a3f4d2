/*
 * Binds the fragment_tremor_detect3 layout: a ConstraintLayout root containing a nested constraint
 * layout, a text view under area_grip, an image view, a Material CircularProgressIndicator and two
 * more text views. The inflate overloads inflate that layout and finish in bind. bind resolves the
 * six children by id and returns a binding only when all are present; otherwise it throws with the
 * first missing id.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanvavik.spoon.R;

public final class TremorDetect3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout areaDesc;

  /**
   * The view under area_grip is typed as TextView, so the layout must place a TextView or a
   * subclass there.
   */
  @NonNull
  public final TextView areaGrip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDesc;

  /**
   * Only bind constructs this, after all six lookups have succeeded.
   */
  private TremorDetect3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout areaDesc, @NonNull TextView areaGrip, @NonNull ImageView ivBack,
      @NonNull CircularProgressIndicator progress, @NonNull TextView tvCountdown,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.areaDesc = areaDesc;
    this.areaGrip = areaGrip;
    this.ivBack = ivBack;
    this.progress = progress;
    this.tvCountdown = tvCountdown;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TremorDetect3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, with no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TremorDetect3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching happens in the addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tremor_detect3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TremorDetect3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.area_desc;
      ConstraintLayout areaDesc = ViewBindings.findChildViewById(rootView, id);
      if (areaDesc == null) {
        break missingId;
      }

      id = R.id.area_grip;
      TextView areaGrip = ViewBindings.findChildViewById(rootView, id);
      if (areaGrip == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progress;
      // The found view must be a CircularProgressIndicator or a subclass, since the generic lookup
      // result is cast to the variable's type.
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with a ClassCastException.
      return new TremorDetect3Binding((ConstraintLayout) rootView, areaDesc, areaGrip, ivBack,
          progress, tvCountdown, tvDesc);
    }
    // id holds the lookup that failed, e.g. progress when area_desc, area_grip and iv_back were
    // found; tv_countdown and tv_desc are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
