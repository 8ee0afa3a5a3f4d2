/*
 * Holds typed references to the four child views of one log list item, resolved once so callers
 * need no repeated ID lookups. Both inflate overloads build the item layout and pass its root to
 * bind, which resolves each required child by ID and throws if any is absent. bind can also be
 * called on an item view that is already inflated. The root must be a ConstraintLayout, because
 * bind casts it to one.
 */
package app.ui.binding;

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

import com.lanvavik.device.R;

public final class AdapterLogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final TextView seFileInfo;

  @NonNull
  public final TextView seFileName;

  @NonNull
  public final View seView;

  private AdapterLogItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFileIcon,
      @NonNull TextView seFileInfo, @NonNull TextView seFileName, @NonNull View seView) {
    this.rootView = rootView;
    this.ivFileIcon = ivFileIcon;
    this.seFileInfo = seFileInfo;
    this.seFileName = seFileName;
    this.seView = seView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout attributes get no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done separately below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.device_adapter_log_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLogItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // On a failed lookup, id still holds the ID that was just tried, so the error names the first
    // missing view. For example, if se_file_info is absent, se_file_name and se_view are never
    // searched.
    missingId: {
      id = R.id.se_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.se_file_info;
      TextView seFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (seFileInfo == null) {
        break missingId;
      }

      id = R.id.se_file_name;
      TextView seFileName = ViewBindings.findChildViewById(rootView, id);
      if (seFileName == null) {
        break missingId;
      }

      id = R.id.se_view;
      View seView = ViewBindings.findChildViewById(rootView, id);
      if (seView == null) {
        break missingId;
      }

      return new AdapterLogItemBinding((ConstraintLayout) rootView, ivFileIcon, seFileInfo,
          seFileName, seView);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
