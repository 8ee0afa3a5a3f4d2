/*
 * Gives typed access to the activity_tremor_detect layout's step indicator and title bar: inflate
 * creates the tree, optionally attaches it, and hands the root to bind, which resolves both views
 * by id in that order and builds the binding only when both exist.
 */
package app.databinding2;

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
import com.lanvavik.spoon.ui.widget.TremorDetectIndicator;

/**
 * Binds R.layout.activity_tremor_detect: the title bar and step indicator above the detection steps.
 */
public final class ActivityTremorDetectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TremorDetectIndicator indicator;

  @NonNull
  public final TitleBar titleBar;

  private ActivityTremorDetectBinding(@NonNull LinearLayout rootView, @NonNull TremorDetectIndicator indicator, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTremorDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTremorDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tremor_detect, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTremorDetectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      // The indicator is looked up first, so if both views are missing the thrown message names
      // indicator rather than title_bar.
      TremorDetectIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another view type throws
      // ClassCastException here.
      return new ActivityTremorDetectBinding((LinearLayout) rootView, indicator, titleBar);
    }
    // getResourceName gives the id's full name in package:id/name form, so the message points at
    // the exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
