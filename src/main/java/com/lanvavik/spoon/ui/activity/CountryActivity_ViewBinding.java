/*
 * Looks up the country screen's title bar, expandable list and letter bar in a root view and
 * stores them in the activity's fields. No click listeners are attached here. unbind nulls the
 * three fields and throws if it is called a second time.
 */
package com.lanvavik.spoon.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;
import com.lanvavik.spoon.utils.pinyin.AssortView;

public class CountryActivity_ViewBinding implements Unbinder {
  private CountryActivity activity;

  @UiThread
  public CountryActivity_ViewBinding(CountryActivity activity) {
    // The decor view is the window's top view, so the search covers the whole layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CountryActivity_ViewBinding(CountryActivity activity, View view) {
    this.activity = activity;

    activity.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    activity.lvCountry = Utils.findRequiredViewAsType(view, R.id.elv_country, "field 'lvCountry'", ExpandableListView.class);
    activity.avIndex = Utils.findRequiredViewAsType(view, R.id.assort, "field 'avIndex'", AssortView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.titleBar = null;
    activity.lvCountry = null;
    activity.avIndex = null;
  }
}
