/*
 * Gives typed access to four views of the fragment_tremor_detect0 layout: the recommendation text,
 * the check box, its label and the next button. inflate builds the tree and bind resolves the
 * views by id in that order, throwing with the first missing id's name; the result holds all four
 * or is not created.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvavik.spoon.R;

/**
 * View binding of R.layout.fragment_tremor_detect0: the instructions and the read-them check box.
 */
public final class FragmentTremorDetect0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDetectRecommend;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView tvCheckbox;

  @NonNull
  public final Button btnNext;

  private FragmentTremorDetect0Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDetectRecommend, @NonNull CheckBox checkbox, @NonNull TextView tvCheckbox, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.tvDetectRecommend = tvDetectRecommend;
    this.checkbox = checkbox;
    this.tvCheckbox = tvCheckbox;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTremorDetect0Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root that need a parent's layout params are
    // dropped, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTremorDetect0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tremor_detect0, parent, false);
    // addView is reached only when attachToParent is true, and then parent must not be null.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentTremorDetect0Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with id still set to
    // the view not found, e.g. R.id.tv_checkbox when only that label is absent.
    missingId: {
      id = R.id.tv_detect_recommend;
      TextView tvDetectRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectRecommend == null) break missingId;
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) break missingId;
      id = R.id.tv_checkbox;
      TextView tvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckbox == null) break missingId;
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) break missingId;
      // The cast assumes a ConstraintLayout root; a different root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentTremorDetect0Binding((ConstraintLayout) rootView, tvDetectRecommend, checkbox, tvCheckbox, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
