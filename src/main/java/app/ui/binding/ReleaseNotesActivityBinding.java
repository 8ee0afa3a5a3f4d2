/*
 * Binds a release-notes screen made of a header bar, two text labels and a recycler list, all
 * inside a ConstraintLayout root. inflate creates the layout and sends its root to bind. bind
 * requires all four children and looks them up as header, history label, prompt label and list.
 * The first one absent ends the lookups with a NullPointerException that names its resource. A
 * returned instance has every public field filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;
import com.lanvavik.device.view.TitleBar;

public final class ReleaseNotesActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView labelHistory;

  @NonNull
  public final TextView labelPrompt;

  @NonNull
  public final RecyclerView recyclerView;

  private ReleaseNotesActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView labelHistory, @NonNull TextView labelPrompt, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.labelHistory = labelHistory;
    this.labelPrompt = labelPrompt;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseNotesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params taken from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseNotesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The parent here only shapes layout params, and
    // the manual add below needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_release_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseNotesActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      // The header ID fills the titleBar field.
      id = R.id.header;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.label_history;
      TextView labelHistory = ViewBindings.findChildViewById(rootView, id);
      if (labelHistory == null) {
        break missingId;
      }

      // If label_history was already missing, execution never reaches this lookup.
      id = R.id.label_prompt;
      TextView labelPrompt = ViewBindings.findChildViewById(rootView, id);
      if (labelPrompt == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ReleaseNotesActivityBinding((ConstraintLayout) rootView, titleBar, labelHistory,
          labelPrompt, recyclerView);
    }
    // The resource name of the failed ID turns an opaque integer into a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
