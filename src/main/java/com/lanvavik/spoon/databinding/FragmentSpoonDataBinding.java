/*
 * Gives typed access to the data tab layout: an included title bar, a TabLayout and a ViewPager
 * under a LinearLayout root. inflate always inflates unattached and then calls bind. bind checks
 * toolbar, tab_layout and view_pager in that order and throws naming the first one missing. The
 * toolbar field is itself a LayoutTitleBarBinding bound from the include's root.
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
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lanvavik.spoon.R;

/**
 * View binding of R.layout.fragment_spoon_data: the data tab's title, tabs and pages.
 */
public final class FragmentSpoonDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentSpoonDataBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding toolbar, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpoonDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpoonDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can give the root layout
    // params suited to that parent without adding it.
    View root = inflater.inflate(R.layout.fragment_spoon_data, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentSpoonDataBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the block with id set to the view being looked for.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) break missingId;
      // Binding the include here means a missing title_bar inside it throws from
      // LayoutTitleBarBinding.bind, naming that inner id, before tab_layout is checked.
      LayoutTitleBarBinding toolbar = LayoutTitleBarBinding.bind(toolbarView);
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) break missingId;
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) break missingId;
      // The root must be a LinearLayout; any other root fails this cast.
      return new FragmentSpoonDataBinding((LinearLayout) rootView, toolbar, tabLayout, viewPager);
    }
    // id holds the last id tried. If the tab layout is absent, the message names tab_layout and
    // the view pager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
