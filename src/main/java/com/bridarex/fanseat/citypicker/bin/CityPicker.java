/*
 * Builds a city chooser in a dialog, using setters that return this for chaining before open. open
 * reads the city list from the raw resource and fills a ListView with the names. A TextWatcher
 * refilters the list on each edit. The cities list stays whole, while shown holds the current
 * matches in the same order as the adapter. A tap therefore maps a list position back to its
 * BaseCity.
 */
package com.bridarex.fanseat.citypicker.bin;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.citypicker.bean.BaseCity;
import com.bridarex.fanseat.citypicker.callback.IOnCityPickerCheckedCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dialog listing the cities of res/raw/cities.txt (one city a line: name, pinyin,
 * pinyin initial, AMap area code, separated by commas), with a search box that filters by name or
 * pinyin. Tapping a city hands it to the callback and closes the dialog. This build has no location
 * source and keeps no history, so no GPS city or recent cities are offered.
 */
public class CityPicker {

    private Activity activity;
    private int searchViewColor;
    private IOnCityPickerCheckedCallBack callBack;

    private CityPicker(Activity activity) {
        this.activity = activity;
    }

    public static CityPicker with(Activity activity) {
        return new CityPicker(activity);
    }

    public CityPicker setUseGpsCity(boolean useGpsCity) {
        return this;
    }

    public CityPicker setMaxHistory(int maxHistory) {
        return this;
    }

    /**
     * Colour resource for the search box background.
     */
    public CityPicker setSearchViewDrawable(int colorRes) {
        this.searchViewColor = colorRes;
        return this;
    }

    public CityPicker setOnCityPickerCallBack(IOnCityPickerCheckedCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void open() {
        final List<BaseCity> cities = readCities();
        // This is a copy, so filtering can clear shown and refill it from the full cities list
        // without losing entries.
        final List<BaseCity> shown = new ArrayList<>(cities);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, namesOf(shown));

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_city_picker);
        // The layout is set after setContentView, so the dialog fills the screen instead of
        // wrapping its content. requestWindowFeature has to come before setContentView.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        EditText mEtSearch = (EditText) dialog.findViewById(R.id.et_city_picker_search);
        // searchViewColor defaults to 0 when setSearchViewDrawable is never called. Android treats
        // resource 0 as "no background".
        mEtSearch.setBackgroundResource(searchViewColor);
        ListView mLvCity = (ListView) dialog.findViewById(R.id.lv_city_picker);
        mLvCity.setAdapter(adapter);
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shown, which afterTextChanged keeps in step with the adapter.
                // After a search for "bei", position 0 is the first matching city, not the first
                // city of the file.
                callBack.onCityPickerChecked(shown.get(position));
                dialog.dismiss();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed and lower-cased, so " BEI " becomes "bei". An empty key
                // matches every city, because contains("") is true, and clearing the box restores
                // the full list.
                String key = s.toString().trim().toLowerCase();
                shown.clear();
                for (BaseCity city : cities) {
                    // The name matches anywhere within it. The pinyin matches only as a prefix and
                    // is compared case-sensitively, so it only matches where the file's pinyin is
                    // lower case.
                    if (city.getCityName().contains(key) || city.getCityPinYin().startsWith(key)) {
                        shown.add(city);
                    }
                }
                adapter.clear();
                // The adapter is cleared and refilled from shown, so its order and shown's order
                // match position for position.
                adapter.addAll(namesOf(shown));
            }
        });
        dialog.show();
    }

    private List<String> namesOf(List<BaseCity> cities) {
        List<String> names = new ArrayList<>();
        for (BaseCity city : cities) {
            names.add(city.getCityName());
        }
        return names;
    }

    private List<BaseCity> readCities() {
        List<BaseCity> cities = new ArrayList<>();
        try {
            // The resource is read as UTF-8, so the Chinese names decode correctly.
            BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getResources().openRawResource(R.raw.cities), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(",");
                // Only lines that split into exactly four fields are kept, which drops blank
                // lines. A trailing comma still counts as four fields, because split drops the
                // empty tail. If an IOException occurs, the cities read so far are returned.
                if (parts.length == 4) {
                    cities.add(new BaseCity(parts[0], parts[1], parts[2], parts[3]));
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cities;
    }
}
