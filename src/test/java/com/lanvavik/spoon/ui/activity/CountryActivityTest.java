/*
 * Opens CountryActivity, checks the first letter group and its first country, then taps that
 * country and reads the result the activity finishes with.
 */
package com.lanvavik.spoon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.model.Country;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {

    /** Job 7: the list comes from country.json, grouped by letter; a tap returns that country and its code. */
    @Test
    public void pickingACountryReturnsItsDialingCode() {
        ActivityController<CountryActivity> controller = Robolectric.buildActivity(CountryActivity.class).setup();
        CountryActivity activity = controller.get();
        ExpandableListView list = activity.findViewById(R.id.elv_country);
        // Idling the main looper lets the list fill and lay out its rows before they are read.
        ShadowLooper.idleMainLooper();

        // Names are English here; the first group is "A", holding Australia.
        assertEquals("A", ((TextView) list.getChildAt(0)).getText().toString());
        TextView name = list.getChildAt(1).findViewById(R.id.tv_country_name);
        assertEquals("Australia", name.getText().toString());

        // Flat position 0 is the "A" header, so position 1 is its first country.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent carries the picked Country under "country", with code "61" and
        // abbreviation "AU".
        Country country = shadow.getResultIntent().getParcelableExtra("country");
        assertEquals("61", country.code);
        assertEquals("AU", country.abbr);
        controller.pause().stop().destroy();
    }
}
