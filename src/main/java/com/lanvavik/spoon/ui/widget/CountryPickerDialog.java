/*
 * Single-wheel dialog for choosing a country by English name from the country.json asset.
 * onDialogCreated builds the wheel, loads and sorts the countries, and positions the wheel on
 * selectedCountry. Wheel changes update selectedCountry and enlarge the matching item's text. The
 * confirm button passes the English name at the wheel's position to the listener and closes the
 * dialog.
 */
package com.lanvavik.spoon.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog;
import com.lanvavik.spoon.model.Country;
import com.lanvavik.spoon.ui.widget.wheel.OnWheelChangedListener;
import com.lanvavik.spoon.ui.widget.wheel.OnWheelScrollListener;
import com.lanvavik.spoon.ui.widget.wheel.WheelView;
import com.lanvavik.spoon.ui.widget.wheel.adapters.AbstractWheelTextAdapter;
import com.lanvavik.spoon.utils.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryPickerDialog extends BaseDialog {

    private WheelView countryWheel;
    private CountryWheelAdapter countryAdapter;
    /**
     * Set by loadCountries; wheel positions index into its sorted order.
     */
    private List<Country> countries;
    /**
     * Default preselection, matched against each Country's en field.
     */
    private String selectedCountry = "China";
    private OnCountrySelectedListener countryListener;
    public String dialogTitle;

    private int selectedTextSize = 24;
    private int textSize = 14;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_container_two_button;
    }

    @Override
    public View createExtraView() {
        return null;
    }

    private void loadCountries() {
        AssetManager assetManager = getContext().getAssets();
        try {
            InputStream is = assetManager.open("country.json");
            Type type = new TypeToken<List<Country>>() {
            }.getType();
            countries = (List<Country>) JsonUtils.readJson(is, type);
            // Sorts in place after reading, so the wheel order follows the English names rather
            // than the file order.
            Collections.sort(countries, (p1, p2) -> accept(p1, p2));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按照英文国别名排序
     */
    private static int accept(Country p1, Country p2) {
        // String.compareTo compares UTF-16 code units and is case-sensitive, so for example
        // "Zambia" sorts before "albania".
        return p1.en.compareTo(p2.en);
    }

    /**
     * Resizes only the item views the adapter reports: 24 for text equal to text and 14 for the
     * rest.
     */
    public void highlightSelected(String text, CountryWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (text.equals(currentText)) {
                textvew.setTextSize(24);
            } else {
                textvew.setTextSize(14);
            }
        }
    }

    /**
     * Text adapter over the country list that shows each entry's en name.
     */
    private class CountryWheelAdapter extends AbstractWheelTextAdapter {

        List<Country> items;

        protected CountryWheelAdapter(Context context, List<Country> items, int current, int selectedTextSize, int textSize) {
            super(context, R.layout.item_birth_year, 0, current, selectedTextSize, textSize);
            this.items = items;
            setItemTextResource(R.id.value);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index).en + "";
        }
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {

        btnNext.setText(R.string.sure);
        btnBack.setText(R.string.cancel);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        llContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        title.setText(dialogTitle);

        LinearLayout linearlayout = new LinearLayout(getContext());
        linearlayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams paramsContainer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        paramsContainer.gravity = Gravity.CENTER_VERTICAL;
        llContainer.addView(linearlayout);

        countryWheel = new WheelView(getContext());
        countryWheel.setLayoutParams(paramsContainer);
        linearlayout.addView(countryWheel);

        // Must run before findCountryIndex and the adapter, since both read countries.
        loadCountries();

        // findCountryIndex returns 0 for an unknown name, so the wheel then starts at the first
        // country in sorted order.
        countryAdapter = new CountryWheelAdapter(getContext(), countries, findCountryIndex(selectedCountry), selectedTextSize, textSize);

        countryWheel.setVisibleItems(5);
        countryWheel.setViewAdapter(countryAdapter);
        countryWheel.setCurrentItem(findCountryIndex(selectedCountry));

        // Keeps selectedCountry equal to the text at the wheel's current position.
        countryWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String country = countryAdapter.getItemText(wheel.getCurrentItem()).toString();
                selectedCountry = country;
                highlightSelected(country, countryAdapter);
            }
        });

        countryWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String country = countryAdapter.getItemText(wheel.getCurrentItem()).toString();
                highlightSelected(country, countryAdapter);
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countryListener != null) {
                    // Looks the name up by wheel position in the same list the adapter displays,
                    // so it matches the text shown.
                    String country = countries.get(countryWheel.getCurrentItem()).en;
                    countryListener.onCountrySelected(country);
                }
                dismiss();
            }
        });
    }

    /**
     * Registers the OnCountrySelectedListener called on confirm; a later call replaces it.
     */
    public void setAddressListener(OnCountrySelectedListener countryListener) {
        this.countryListener = countryListener;
    }

    /**
     * Linear search on en with equals. index advances with i, so the first match's position is
     * returned, and no match gives 0.
     */
    public int findCountryIndex(String country) {
        int index = 0;
        int size = countries.size();
        for (int i = 0; i < size; i++) {
            if (countries.get(i).en.equals(country)) {
                return index;
            } else {
                index++;
            }
        }
        return 0;
    }

    public interface OnCountrySelectedListener {
        /**
         * when selected country
         */
        void onCountrySelected(String country);
    }

}
