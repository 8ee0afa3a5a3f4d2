/*
 * Two-wheel dialog for choosing a province and one of its cities from the city.json asset.
 * onDialogCreated builds the wheels, then loads and parses the JSON into a province list and a
 * province-to-cities map, and positions both wheels from selectedProvince and selectedCity.
 * Turning the province wheel refills the shared cityList and rebuilds the city adapter, keeping
 * the same city name when the new province has it. Turning either wheel updates the selected
 * fields and enlarges the matching item's text. The confirm button reports the names at the
 * wheels' current positions to the listener and closes the dialog.
 */
package com.lanvavik.spoon.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog;
import com.lanvavik.spoon.ui.widget.wheel.OnWheelChangedListener;
import com.lanvavik.spoon.ui.widget.wheel.OnWheelScrollListener;
import com.lanvavik.spoon.ui.widget.wheel.WheelView;
import com.lanvavik.spoon.ui.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerDialog extends BaseDialog {

    private WheelView provinceWheel;
    private WheelView cityWheel;

    private CityWheelAdapter provinceAdapter;
    private CityWheelAdapter cityAdapter;

    /**
     * Holds the raw parsed asset only between loadCityJson and parseCityJson, which clears it.
     */
    private JSONObject cityJson;
    /**
     * Maps each province name to its city names; a province without a "c" array gets no entry.
     */
    private Map<String, String[]> citiesByProvince = new HashMap<>();
    private String[] provinceNames;

    /**
     * Backs the province adapter and is filled in file order from provinceNames.
     */
    private ArrayList<String> provinceList = new ArrayList<>();
    /**
     * A single list instance backs every city adapter; updateCityList refills it in place rather
     * than replacing it.
     */
    private ArrayList<String> cityList = new ArrayList<>();

    /**
     * Initial or caller-supplied selection. It is read in onDialogCreated and then kept in step by
     * the wheel listeners.
     */
    private String selectedProvince = "北京";
    private String selectedCity = "东城区";

    private OnAddressSelectedListener addressListener;
    public String dialogTitle;

    /**
     * Passed to the wheel adapters; highlightSelected uses the same sizes, 24 and 14, as literals.
     */
    private int selectedTextSize = 24;
    private int textSize = 14;

    public CityPickerDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_container_two_button;
    }

    /**
     * Preselects a province and city. If a name is not found, findProvinceIndex or updateCityList
     * replaces it when the dialog is created.
     */
    public CityPickerDialog(String province, String city) {
        this.selectedProvince = province;
        this.selectedCity = city;
    }

    @Override
    public View createExtraView() {
        return null;
    }

    /**
     * 简单解析省市区 json 数据
     */
    private void parseCityJson() {
        // Reads "citylist" as an array of objects whose "p" string becomes a province name and
        // whose "c" array holds objects with an "n" city name.
        try {
            JSONArray cities = cityJson.getJSONArray("citylist");
            provinceNames = new String[cities.length()];

            for (int i = 0; i < cities.length(); i++) {
                JSONObject province = cities.getJSONObject(i);
                String name = province.getString("p");
                provinceNames[i] = name;
                JSONArray city;
                try {
                    city = province.getJSONArray("c");
                } catch (Exception ignore) {
                    // The province keeps its slot in provinceNames because its name is stored
                    // before this continue, but it gets no map entry, so choosing it later shows
                    // 北京's cities via updateCityList.
                    continue;
                }
                String[] cityNames = new String[city.length()];
                for (int j = 0; j < city.length(); j++) {
                    JSONObject c = city.getJSONObject(j);
                    cityNames[j] = c.getString("n");
                    JSONArray area;
                    try {
                        area = c.getJSONArray("a");
                    } catch (Exception e) {
                        // The city name is already stored in cityNames, so a city without an "a"
                        // array is still listed.
                        continue;
                    }
                    String[] areaNames = new String[area.length()];
                    for (int k = 0; k < area.length(); k++) {
                        areaNames[k] = area.getJSONObject(k).getString("s");
                    }
                }
                citiesByProvince.put(name, cityNames);
            }
        } catch (JSONException e) {
            // A structural error stops parsing part way: provinces already read stay in the map,
            // and the remaining provinceNames slots stay null.
            e.printStackTrace();
        } finally {
            // Drops the parsed tree whether or not parsing succeeded; from here on the dialog
            // keeps only the extracted names.
            cityJson = null;
        }
    }

    /**
     * load the province、city、district json config.
     */
    private void loadCityJson() {
        try {
            // The whole asset is gathered as bytes before decoding, so a multi-byte UTF-8
            // character split across two 1 KB reads still decodes correctly.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream is = getContext().getAssets().open("city.json");
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            cityJson = new JSONObject(bos.toString("utf-8"));
        } catch (IOException io) {
            io.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The new city adapter starts at 0, and setCurrentItem then moves it to selectedCity.
     * updateCityList has already replaced selectedCity with the new province's first city if the
     * old name is missing. For example, 东城区 stays selected only if the new province also lists it.
     */
    private void onProvinceChanged(WheelView wheel, int oldValue, int newValue) {
        String province = provinceAdapter.getItemText(wheel.getCurrentItem()).toString();
        selectedProvince = province;
        highlightSelected(selectedProvince, provinceAdapter);
        updateCityList(citiesByProvince.get(province));
        cityAdapter = new CityWheelAdapter(getContext(), cityList, 0, selectedTextSize, textSize);
        //设置可见区域的Item个数
        cityWheel.setVisibleItems(5);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(findCityIndex(selectedCity));
    }

    /**
     * Linear search by exact name. A missing name returns 0 and also sets selectedCity to 北京. For
     * example, with an empty cityList, count is 0 and index is 0, so the fallback runs.
     */
    public int findCityIndex(String cityName) {
        int index = 0;
        int count = cityList.size();
        for (int i = 0; i < count; i++) {
            System.out.println(cityList.get(i));
            if (cityName.equals(cityList.get(i))) {
                break;
            } else {
                index++;
            }
        }
        if (index == count) {
            index = 0;
            selectedCity = "北京";
        }
        return index;
    }

    /**
     * A missing name returns the fixed index 22 and resets selectedProvince. onDialogCreated calls
     * this before it reads selectedProvince for the city list, so the reset applies there.
     */
    public int findProvinceIndex(String provinceName) {
        int index = 0;
        int count = provinceList.size();
        for (int i = 0; i < count; i++) {
            if (provinceName.equals(provinceList.get(i))) {
                break;
            } else {
                index++;
            }
        }
        if (index == count) {
            index = 22; //默认是北京
            selectedProvince = "北京";
        }
        return index;
    }

    /**
     * Refills the shared cityList in place. A null array, as for a province with no map entry,
     * loads 北京's cities instead.
     */
    public void updateCityList(String[] cityNames) {
        if (cityNames != null) {
            cityList.clear();
            for (String city : cityNames) {
                cityList.add(city);
            }
        } else {
            String[] tmpCityNames = citiesByProvince.get("北京");
            cityList.clear();
            for (String city : tmpCityNames) {
                cityList.add(city);
            }
        }

        // Keeps selectedCity inside the new list. For example, with selectedCity 东城区 and a list
        // that lacks it, selectedCity becomes the list's first entry; an empty list leaves
        // selectedCity as it was.
        if (cityList != null && cityList.size() > 0 && !cityList.contains(selectedCity)) {
            selectedCity = cityList.get(0);
        }
    }

    /**
     * Appends provinceNames in order; the list is not cleared first.
     */
    public void fillProvinceList() {
        for (String province : provinceNames) {
            provinceList.add(province);
        }
    }

    /**
     * Null or empty arguments leave the current values. The call only takes effect if made before
     * onDialogCreated reads these fields.
     */
    public void setSelectedAddress(String province, String city) {
        if (province != null && province.length() > 0) {
            this.selectedProvince = province;
        }

        if (city != null && city.length() > 0) {
            this.selectedCity = city;
        }
    }

    /**
     * 高亮选择的省份或城市
     */
    public void highlightSelected(String text, CityWheelAdapter adapter) {
        // Only the item views the adapter reports are resized: 24 for text equal to the selection
        // and 14 for the rest.
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            String currentText = textvew.getText().toString();
            //设置字体大小
            if (text.equals(currentText)) {
                textvew.setTextSize(24);
            } else {
                textvew.setTextSize(14);
            }
        }
    }

    /**
     * Text adapter over a list it does not copy. For the city wheel this is cityList, so refills
     * also show through existing adapters.
     */
    private class CityWheelAdapter extends AbstractWheelTextAdapter {

        ArrayList<String> items;

        protected CityWheelAdapter(Context context, ArrayList<String> items, int current, int selectedTextSize, int textSize) {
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
            // Concatenating "" turns the element into a String, so a null entry, such as an
            // unfilled provinceNames slot, shows as the text null.
            return items.get(index) + "";
        }
    }

    public void setDialogTitle(String title) {
        this.dialogTitle = title;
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

        provinceWheel = new WheelView(getContext());
        provinceWheel.setLayoutParams(paramsContainer);
        linearlayout.addView(provinceWheel);

        cityWheel = new WheelView(getContext());
        cityWheel.setLayoutParams(paramsContainer);
        linearlayout.addView(cityWheel);

        // Order matters here: the JSON must be loaded before parsing, and provinceList must be
        // filled before findProvinceIndex searches it.
        loadCityJson();
        parseCityJson();
        fillProvinceList();

        provinceAdapter = new CityWheelAdapter(getContext(), provinceList, findProvinceIndex(selectedProvince), selectedTextSize, textSize);
        //设置可见区域的Item个数
        provinceWheel.setVisibleItems(5);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setCurrentItem(findProvinceIndex(selectedProvince));
        // Uses selectedProvince as findProvinceIndex may have reset it, and updateCityList may
        // then adjust selectedCity before findCityIndex looks for it.
        updateCityList(citiesByProvince.get(selectedProvince));

        cityAdapter = new CityWheelAdapter(getContext(), cityList, findCityIndex(selectedCity), selectedTextSize, textSize);

        cityWheel.setVisibleItems(5);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(findCityIndex(selectedCity));

        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> onProvinceChanged(wheel, oldValue, newValue));

        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String province = provinceAdapter.getItemText(wheel.getCurrentItem()).toString();
                highlightSelected(province, provinceAdapter);
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
        });

        // Keeps selectedCity in step with the wheel, so a later province change can try to keep
        // the same city.
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String city = cityAdapter.getItemText(wheel.getCurrentItem()).toString();
                selectedCity = city;
                highlightSelected(city, cityAdapter);
            }
        });

        cityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String city = cityAdapter.getItemText(wheel.getCurrentItem()).toString();
                highlightSelected(city, cityAdapter);
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });

        // Reads the names from the backing lists by wheel position, not from the selected fields.
        // The dialog closes whether or not a listener is set.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressListener != null) {
                    String province = provinceList.get(provinceWheel.getCurrentItem());
                    String city = cityList.get(cityWheel.getCurrentItem());
                    addressListener.onAddressSelected(province, city);
                }
                dismiss();
            }
        });
    }

    public void setAddressListener(OnAddressSelectedListener addressListener) {
        this.addressListener = addressListener;
    }

    public interface OnAddressSelectedListener {
        /**
         * when selected province and city
         */
        void onAddressSelected(String province, String city);
    }
}
