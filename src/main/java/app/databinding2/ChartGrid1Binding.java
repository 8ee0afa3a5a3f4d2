/*
 * Wraps a chart-grid layout whose LinearLayout root has no ID-bound children. bind only validates
 * and casts the root, and both inflate paths end there.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvavik.spoon.R;

public final class ChartGrid1Binding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  private ChartGrid1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartGrid1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartGrid1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, if any, only supplies layout parameters; the
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chart_grid_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartGrid1Binding bind(@NonNull View rootView) {
    // Annotations are not enforced at runtime, so a null root is caught here with a message naming
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ChartGrid1Binding((LinearLayout) rootView);
  }
}
