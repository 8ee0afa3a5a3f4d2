/*
 * Gives typed access to a page layout with a FrameLayout root holding a container, a ProgressBar
 * and an error ImageView, all required. Both inflate overloads create the view unattached and pass
 * it to bind. bind looks up container, progress_bar and error_image in that order and throws
 * naming the first one absent. Here the root is a FrameLayout, so getRoot and the constructor are
 * typed to it.
 */
package com.lanvavik.spoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvavik.spoon.R;

/**
 * View binding of R.layout.sp_fragment_spoon_data: the web page of a hand's data.
 */
public final class SpFragmentSpoonDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * container is a FrameLayout below the root and separate from it; the root itself is reached
   * only through getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView errorImage;

  private SpFragmentSpoonDataBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ProgressBar progressBar, @NonNull ImageView errorImage) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.errorImage = errorImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpFragmentSpoonDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpFragmentSpoonDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sp_fragment_spoon_data, parent, false);
    // Adding the view after an unattached inflate gives bind the layout's own root; an inflate
    // that attached would instead return the parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static SpFragmentSpoonDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) break missingId;
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) break missingId;
      // The root must be a FrameLayout; any other root fails this cast.
      return new SpFragmentSpoonDataBinding((FrameLayout) rootView, container, progressBar, errorImage);
    }
    // For example, with error_image absent the first two lookups pass, id ends as
    // R.id.error_image, and the NullPointerException names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
