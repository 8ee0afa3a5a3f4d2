/*
 * Binds the baseline records screen layout, whose LinearLayout root holds one RecyclerView.
 * inflate goes through bind like the other bindings. bind needs only the rv child and throws a
 * NullPointerException with its resource name if the layout lacks it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvavik.spoon.R;

/**
 * View binding of R.layout.sp_activity_base_line_records: the baseline records list.
 */
public final class SpActivityBaseLineRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  private SpActivityBaseLineRecordsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpActivityBaseLineRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the caller places the returned root itself, for
    // example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpActivityBaseLineRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sp_activity_base_line_records, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static SpActivityBaseLineRecordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so a failure here always reports rv.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) break missingId;
      // getRoot later returns this same view, typed as LinearLayout.
      return new SpActivityBaseLineRecordsBinding((LinearLayout) rootView, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
