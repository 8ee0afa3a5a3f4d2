/*
 * Binds the fragment_tremor_detect6 layout, a LinearLayout root holding a button and a message
 * text view. inflate builds the layout and passes it to bind, which looks up the two children and
 * returns a binding only when both exist.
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

public final class TremorDetect6Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final TextView tvMessage;

  /**
   * Called only from bind, with both children already found.
   */
  private TremorDetect6Binding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btn = btn;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TremorDetect6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TremorDetect6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching, when requested, is done by the addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tremor_detect6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TremorDetect6Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn;
      // ViewBindings.findChildViewById searches below the root, so the root itself cannot satisfy
      // this id.
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new TremorDetect6Binding((LinearLayout) rootView, btn, tvMessage);
    }
    // If btn is found but tv_message is not, id is tv_message here and the exception names it; a
    // missing btn stops the lookup before tv_message is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
