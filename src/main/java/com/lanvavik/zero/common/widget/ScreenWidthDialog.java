/*
 * Dialog that sets a given layout as its content when it is created and removes the title bar. It
 * also makes the window background transparent and the window as wide as the screen, with its
 * height set by the content.
 */
package com.lanvavik.zero.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

/**
 * A dialog showing the given layout across the full screen width.
 */
public class ScreenWidthDialog extends Dialog {
  @LayoutRes
  private final int layoutId;

  public ScreenWidthDialog(Context context, @LayoutRes int layoutId) {
    super(context);
    this.layoutId = layoutId;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must run before setContentView, because the platform rejects feature
    // requests once content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(layoutId);
    Window window = getWindow();
    if (window != null) {
      // With a transparent window background, only what the layout itself draws is visible.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }
}
