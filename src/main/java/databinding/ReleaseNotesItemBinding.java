/*
 * Binds one release-notes row layout from the device module's resources, exposing five text views
 * and a ConstraintLayout root. There is only the three-argument inflate. It always inflates the
 * view detached and adds it to the parent afterwards, and only when asked. bind looks up
 * label_curr_version, tv_create_at, tv_more, tv_update_log and tv_version in that order and stops
 * at the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;

/**
 * View binding for device_release_notes_item: one firmware release, its version, date and notes.
 */
public final class ReleaseNotesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelCurrVersion;

  @NonNull
  public final TextView tvCreateAt;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvUpdateLog;

  @NonNull
  public final TextView tvVersion;

  private ReleaseNotesItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelCurrVersion, @NonNull TextView tvCreateAt, @NonNull TextView tvMore, @NonNull TextView tvUpdateLog, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.labelCurrVersion = labelCurrVersion;
    this.tvCreateAt = tvCreateAt;
    this.tvMore = tvMore;
    this.tvUpdateLog = tvUpdateLog;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For a RecyclerView row, pass the list as parent and false, so the RecyclerView attaches the
   * view itself. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static ReleaseNotesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_release_notes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseNotesItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path, while
    // id still holds the ID that failed.
    missingId: {
      id = R.id.label_curr_version;
      TextView labelCurrVersion = ViewBindings.findChildViewById(rootView, id);
      if (labelCurrVersion == null) {
        break missingId;
      }

      id = R.id.tv_create_at;
      TextView tvCreateAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAt == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_update_log;
      TextView tvUpdateLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateLog == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all five views exist. The cast needs the layout's root to be a
      // ConstraintLayout.
      return new ReleaseNotesItemBinding((ConstraintLayout) rootView, labelCurrVersion, tvCreateAt, tvMore, tvUpdateLog, tvVersion);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
