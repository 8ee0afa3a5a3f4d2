/*
 * Shows a country list read from the bundled country.json asset, grouped and sorted through a
 * pinyin indexer in the app's language, with a side letter bar that jumps to a group. Tapping a
 * row maps the shown name back to its Country. The choice is returned as an OK result under the
 * country extra and also posted to an optional callback from the launch intent. The index built by
 * CountryAdapter is the shared lookup: the rows, the letter bar and the click handler all read
 * names from it by group and child position.
 */
package com.lanvavik.spoon.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseActivity2;
import com.lanvavik.spoon.model.Country;
import com.lanvavik.spoon.ui.widget.TitleBar;
import com.lanvavik.spoon.utils.CommonUtils;
import com.lanvavik.spoon.utils.JsonUtils;
import com.lanvavik.spoon.utils.pinyin.AssortView;
import com.lanvavik.spoon.utils.pinyin.PinyinComparator;
import com.lanvavik.spoon.utils.pinyin.PinyinIndexer;
import com.lanvavik.zero.common.util.EventCallback;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class CountryActivity extends BaseActivity2 {

  @BindView(R.id.title_bar)
  TitleBar titleBar;

  @BindView(R.id.elv_country)
  ExpandableListView lvCountry;

  @BindView(R.id.assort)
  AssortView avIndex;

  /**
   * Callers use this as the startActivityForResult request code and compare against it in
   * onActivityResult.
   */
  public static final int REQUEST_CODE_COUNTRY = 1;

  private EventCallback<Country> callback;//选择国家接口
  private boolean needAreaCode; //需要区号

  private List<Country> countries; //国家地区
  private CountryAdapter adapter;

  private void setupViews() {
    titleBar.setTitle(R.string.country_region);
    titleBar.setTitleColor(R.color.colorAccent);
    titleBar.setLeftImageResource(R.mipmap.ic_back);
    titleBar.setLeftClickListener(this::onBackClick);

    // Both extras are optional. Without a callback, only the activity result carries the choice.
    // need_area_code defaults to true, which shows the dialing code on each row.
    callback = getIntent().getParcelableExtra("choose_country_callback");
    needAreaCode = getIntent().getBooleanExtra("need_area_code", true);
    AssetManager am = getAssets();
    try {
      // The anonymous TypeToken subclass keeps the generic List<Country> type, so Gson builds
      // Country elements rather than maps.
      Type resultType = new TypeToken<List<Country>>() {
      }.getType();
      countries = JsonUtils.fromJson(am.open("country.json"), resultType);
      if (countries != null) {
        adapter = new CountryAdapter(this, countries);
        lvCountry.setAdapter(adapter);
        // Every group is expanded, so the list reads as one long list under letter headers.
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
          //这个方法是展开指定下标的组
          lvCountry.expandGroup(i);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    lvCountry.setOnChildClickListener(this::onCountryChildClick);

    avIndex.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
      @Override
      public void onTouchingLetterChanged(String s) {
        // getPosition gives the index of the touched letter's group, or -1 when no group uses that
        // letter; in that case the list does not move.
        int position = adapter.getIndexer().getData().getPosition(s);
        if (position != -1) {
          lvCountry.setSelectedGroup(position);
        }
      }

      @Override
      public void onTouchReleased() {

      }
    });
  }

  private void onBackClick(View view) {
    onBackPressed();
  }

  private boolean onCountryChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    // The name is read from the same index the rows are drawn from, so the group and child
    // positions match the tapped row.
    String countryName = adapter.getIndexer().getData().getItem(groupPosition, childPosition);
    Logger.d("country: " + countryName);
    Country selectedCountry = null;
    // Language code 1 compares Chinese names, 2 compares Portuguese names, and any other code
    // compares English names, matching how buildIndex chose the names. The first country with that
    // name wins, and no match leaves selectedCountry null.
    int lang = Integer.parseInt(CommonUtils.getLanguageCode());
    for (Country country : countries) {
      boolean equal = lang == 1 ? country.zh.equals(countryName) : (lang == 2 ? country.pt.equals(countryName) : country.en.equals(countryName));
      if (equal) {
        selectedCountry = country;
        break;
      }
    }
    Intent result = new Intent();
    result.putExtra("country", selectedCountry);
    setResult(Activity.RESULT_OK, result);
    if (callback != null) {
      callback.postEvent(CountryActivity.this, selectedCountry);
    }
    finish();
    return false;
  }

  @Override
  protected void initView() {
    setupViews();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_country;
  }

  @Override
  public void onBackPressed() {
    // super finishes the activity with no result set, so the caller sees a cancel. The callback is
    // then given null so it can react the same way.
    super.onBackPressed();
    if (callback != null) {
      callback.postEvent(CountryActivity.this, null);
    }
  }

  public class CountryAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private PinyinIndexer pinyinIndexer = new PinyinIndexer();
    private PinyinComparator pinyinComparator = new PinyinComparator();

    List<Country> countries;

    public CountryAdapter(Context context, List<Country> countries) {
      inflater = LayoutInflater.from(context);
      this.countries = countries;
      buildIndex();
    }

    /**
     * Names in the current language are added and the whole set is sorted with the pinyin
     * comparator. Each group's items are then sorted again, so rows within one letter are in order
     * too.
     */
    private void buildIndex() {
      int lang = Integer.parseInt(CommonUtils.getLanguageCode());
      for (com.lanvavik.spoon.model.Country countri : countries) {
        if (lang == 1) {
          pinyinIndexer.getData().add(countri.zh);
        } else if (lang == 2) {
          pinyinIndexer.getData().add(countri.pt);
        } else {
          pinyinIndexer.getData().add(countri.en);
        }
      }
      pinyinIndexer.getData().sort(pinyinComparator);

      int groups = pinyinIndexer.getData().count();
      for (int i = 0; i < groups; i++) {
        List<String> items = pinyinIndexer.getData().getGroupItems(i);
        Collections.sort(items, pinyinComparator);
      }
    }

    public PinyinIndexer getIndexer() {
      return pinyinIndexer;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
      return pinyinIndexer.getData().getItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
      // Child ids repeat across groups, which hasStableIds reporting false permits.
      return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.adapter_country_item, parent, false);
      }
      TextView tvCountry = convertView.findViewById(R.id.tv_country_name);
      TextView tvCountryCode = convertView.findViewById(R.id.tv_country_code);
      final String item = pinyinIndexer.getData().getItem(groupPosition, childPosition);
      tvCountry.setText(item);
      // The dialing code is found by looking up the displayed name in the full country list, not
      // by position.
      tvCountryCode.setText(CommonUtils.getCountryCode(countries, tvCountry.getText().toString()));
      // needAreaCode is fixed for the life of the activity, so a recycled row never needs its code
      // made visible again.
      if (!needAreaCode) {
        tvCountryCode.setVisibility(View.GONE);
      }
      return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
      return pinyinIndexer.getData().getGroupItems(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
      return groupPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
      return groupPosition;
    }

    @Override
    public int getGroupCount() {
      return pinyinIndexer.getData().count();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.adapter_country_group_item, parent, false);
        // A clickable header consumes its own taps, so tapping a letter header does not collapse
        // the group under it.
        convertView.setClickable(true);
      }
      TextView tvName = convertView.findViewById(R.id.name);
      // The header letter comes from the group's first item, so every group must hold at least one
      // name.
      tvName.setText(pinyinIndexer.getFirstLetter(pinyinIndexer.getData().getItem(groupPosition, 0)));
      return convertView;
    }

    @Override
    public boolean hasStableIds() {
      return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
    }
  }

}
