/*
 * Gives typed access to the title bar layout, which other bindings reach through an include: a
 * LinearLayout root holding a TitleBar. bind accepts either a freshly inflated root or an included
 * root, and succeeds only if a TitleBar with id title_bar is found under it. The inflate overloads
 * only inflate the layout and delegate to bind.
 */
package com.lanvavik.spoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

/**
 * View binding of R.layout.layout_title_bar: a title bar to include.
 */
public final class LayoutTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  private LayoutTitleBarBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      // The generic lookup is assigned as a TitleBar, so a title_bar of another view type fails
      // with a ClassCastException rather than the missing-view error.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      // The same LinearLayout cast applies when another binding passes in the root of its include.
      return new LayoutTitleBarBinding((LinearLayout) rootView, titleBar);
    }
    // Reached only when title_bar is absent, the one id this binding looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
