/*
 * Gives typed access to the fragment_tremor_detect1 layout's prompt, its left-hand and right-hand
 * options and the next button. bind resolves these four by id in the order listed and throws on
 * the first one absent; inflate only creates the tree, attaches it if asked, and defers to bind.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvavik.spoon.R;

/**
 * View binding of R.layout.fragment_tremor_detect1: the choice of the hand.
 */
public final class FragmentTremorDetect1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDetectHand;

  @NonNull
  public final TextView handLeft;

  @NonNull
  public final TextView handRight;

  @NonNull
  public final Button btnNext;

  private FragmentTremorDetect1Binding(@NonNull LinearLayout rootView, @NonNull TextView tvDetectHand, @NonNull TextView handLeft, @NonNull TextView handRight, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.tvDetectHand = tvDetectHand;
    this.handLeft = handLeft;
    this.handRight = handRight;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTremorDetect1Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTremorDetect1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root itself, which bind needs;
    // attaching through the same call would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_tremor_detect1, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentTremorDetect1Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup just tried: if hand_left and hand_right are both missing, the
    // break after hand_left leaves its id and hand_right is never searched.
    missingId: {
      id = R.id.tv_detect_hand;
      TextView tvDetectHand = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectHand == null) break missingId;
      id = R.id.hand_left;
      TextView handLeft = ViewBindings.findChildViewById(rootView, id);
      if (handLeft == null) break missingId;
      id = R.id.hand_right;
      TextView handRight = ViewBindings.findChildViewById(rootView, id);
      if (handRight == null) break missingId;
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) break missingId;
      // Reached only with all four views found; the root must be a LinearLayout or the cast
      // throws.
      return new FragmentTremorDetect1Binding((LinearLayout) rootView, tvDetectHand, handLeft, handRight, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
