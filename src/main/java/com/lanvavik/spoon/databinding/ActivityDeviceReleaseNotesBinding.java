/*
 * Gives typed access to the release notes layout: an included title bar and a RecyclerView under a
 * LinearLayout root. Both inflate overloads end in bind, which looks each child up by id in order
 * and throws on the first one absent. The included title is bound through LayoutTitleBarBinding,
 * so its inner title_bar must exist too.
 */
package com.lanvavik.spoon.databinding;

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
 * View binding of R.layout.activity_device_release_notes: the release notes list.
 */
public final class ActivityDeviceReleaseNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding includeTitle;

  @NonNull
  public final RecyclerView notesRv;

  private ActivityDeviceReleaseNotesBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding includeTitle, @NonNull RecyclerView notesRv) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.notesRv = notesRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceReleaseNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceReleaseNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only when asked, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_device_release_notes, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceReleaseNotesBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the labeled block with id still holding the id that failed, and
    // the code after the block turns that id into the error message.
    missingId: {
      id = R.id.include_title;
      View includeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleView == null) break missingId;
      LayoutTitleBarBinding includeTitle = LayoutTitleBarBinding.bind(includeTitleView);
      id = R.id.notes_rv;
      RecyclerView notesRv = ViewBindings.findChildViewById(rootView, id);
      if (notesRv == null) break missingId;
      // The root is cast to LinearLayout, so a root of any other type fails here with a
      // ClassCastException.
      return new ActivityDeviceReleaseNotesBinding((LinearLayout) rootView, includeTitle, notesRv);
    }
    // For example, a layout without notes_rv leaves id at R.id.notes_rv, and the message ends with
    // its full resource name, in the form package:id/notes_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
