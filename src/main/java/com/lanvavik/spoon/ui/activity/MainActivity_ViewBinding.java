/*
 * Binds MainActivity's container and bottom bar fields to their views by id and clears them again
 * in unbind.
 */
package com.lanvavik.spoon.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanvavik.spoon.R;

public class MainActivity_ViewBinding implements Unbinder {
private MainActivity target;

@UiThread
public MainActivity_ViewBinding(MainActivity target) {
        // Looks the views up from the activity window's decor view, so it must run after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
        }

@UiThread
public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomBar'", BottomNavigationBar.class);
        }

@CallSuper
@Override
public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.bottomBar = null;
        }
        }
