/*
 * Hosts the app's three main tabs on one screen, switching a spoon data fragment, a device pairing
 * fragment and a settings fragment inside the container view. initData first looks up each
 * fragment in the fragment manager by its class's simple name, so fragments restored after the
 * activity is recreated are reused, and creates new ones only when none is found. It then wires
 * the bottom bar so that each tab selection calls switchFragment and then updateStatusBar.
 * switchFragment keeps one fragment visible by hiding the previous one, and currentFragment
 * records which one is shown.
 */
package com.lanvavik.spoon.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.lanvavik.cloud.logan.module.ModuleLogan;
import com.lanvavik.device.ui.DeviceProfileFragment;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.fragment.SettingFragment;
import com.lanvavik.spoon.ui.fragment.spoon.SpoonFragment;
import com.lanvavik.spoon.ui.scan.ScannerActivity;
import com.lanvavik.zero.common.base.BaseActivity;

import kotlin.Unit;

public class MainActivity extends BaseActivity{
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomBar;

    Fragment homeFragment;
    Fragment deviceFragment;
    Fragment settingFragment;
    /**
     * Fragment now on screen, null until the first switch; switchFragment compares against it to
     * skip a tab that is already shown.
     */
    Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Callback handed to the device pairing fragment; it opens the scanner screen and ignores the
     * context it is passed.
     */
    private Unit openScanner(Context context) {
        startActivity(new Intent(this, ScannerActivity.class));
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ModuleLogan.uploadIfDue();
        FragmentManager manager = getSupportFragmentManager();
        // Tags are class simple names, the same tag switchFragment uses when adding, so a fragment
        // the manager restored is found here instead of being created a second time.
        homeFragment = manager.findFragmentByTag(SpoonFragment.class.getSimpleName());
        if (homeFragment == null) {
            homeFragment = SpoonFragment.Companion.newInstance();
        }
        deviceFragment = manager.findFragmentByTag(DeviceProfileFragment.class.getSimpleName());
        if (deviceFragment == null) {
            final MainActivity activity = this;
            // The pairing fragment is created with false and a callback that launches
            // ScannerActivity through openScanner.
            deviceFragment = DeviceProfileFragment.newPairingFragment(false, context -> activity.openScanner(context));
        }
        settingFragment = manager.findFragmentByTag(SettingFragment.class.getSimpleName());
        if (settingFragment == null) {
            settingFragment = SettingFragment.newInstance();
        }
        bottomBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position) {
                // Positions follow the order the items are added below: 0 data, 1 device, 2
                // settings; any other position switches nothing but still updates the status bar.
                switch (position) {
                    case 0:
                        switchFragment(currentFragment, homeFragment);
                        break;
                    case 1:
                        switchFragment(currentFragment, deviceFragment);
                        break;
                    case 2:
                        switchFragment(currentFragment, settingFragment);
                        break;
                }
                updateStatusBar(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        // Each tab pairs a selected icon with an inactive one, and the order of the addItem calls
        // defines the positions handled in onTabSelected.
        bottomBar.addItem(new BottomNavigationItem(R.mipmap.home_icon_data_s, getString(R.string.tab_data))
                .setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.home_icon_data_n)))
                .addItem(new BottomNavigationItem(R.mipmap.home_icon_equipment_s, getString(R.string.tab_device))
                        .setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.home_icon_equipment_n)))
                .addItem(new BottomNavigationItem(R.mipmap.home_icon_me_s, getString(R.string.tab_me))
                        .setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.home_icon_me_n)))
                .setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .initialise();
        // Opens on the data tab; through the listener above this runs the first switchFragment,
        // which adds the home fragment while currentFragment is still null.
        bottomBar.selectTab(0);
    }

    /**
     * Enables or disables taps on every tab by walking the child views of the bar's item
     * container.
     */
    public void setTabsClickable(boolean clickable) {
        ViewGroup viewGroup = (ViewGroup) bottomBar.findViewById(R.id.bottom_navigation_bar_item_container);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * Tab 2 uses the accent status bar colour and passes false to setAppearanceLightStatusBars. All other tabs use primary
     * dark and pass true. The first content child is made to fit system windows so it is padded
     * clear of the status bar.
     */
    public void updateStatusBar(int position) {
        Window window = getWindow();
        ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars((position != 2));
        if (position == 2) {
            window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
        } else {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Picks one of three paths by whether the target is already in the manager: not added with
     * nothing shown adds it alone; not added with a fragment shown hides that one and adds the
     * target; already added hides the old one and shows the target. Example: data to device on the
     * first visit hides home and adds device; device back to data hides device and shows home.
     */
    public void switchFragment(Fragment from, Fragment to) {
        // Reselecting the fragment already shown returns before any transaction is begun.
        if (to == currentFragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!to.isAdded()) {
            if (currentFragment == null) {
                currentFragment = to;
                // Adds only when no fragment with that tag exists, so a second copy is never put
                // under the same tag.
                if (manager.findFragmentByTag(to.getClass().getSimpleName()) == null) {
                    transaction.add(R.id.container, to, to.getClass().getSimpleName()).commit();
                }

            } else {
                currentFragment = to;
                transaction.hide(from).add(R.id.container, to, to.getClass().getSimpleName()).commit();
            }
        } else {
            currentFragment = to;
            if (from != null) {
                transaction.hide(from).show(to).commit();
            } else {
                // No tab shown yet (e.g. after restore): hide any restored fragments before showing the target
                if (manager.findFragmentByTag(DeviceProfileFragment.class.getSimpleName()) != null) {
                    transaction.hide(deviceFragment);
                }
                if (manager.findFragmentByTag(SettingFragment.class.getSimpleName()) != null) {
                    transaction.hide(settingFragment);
                }
                transaction.show(to).commit();
            }
        }
    }

    // Keep the app running in the background instead of finishing the main screen
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
