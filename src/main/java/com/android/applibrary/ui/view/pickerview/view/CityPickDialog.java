/*
 * The dialog is built entirely in code. The constructor parses a map of city names to district
 * lists, fills the city wheel with the map's keys, and keeps the district wheel in step with the
 * selected city. setCurrentCity can preset both wheels. The confirm button reads the current value
 * of each wheel and maps the two indexes back to names.
 */
package com.android.applibrary.ui.view.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.android.applibrary.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Picks a city and one of its districts from res/raw/city_data.json. Confirm hands "city district"
 * to onChoose, then onDismiss; the listener closes the dialog.
 */
public class CityPickDialog extends Dialog {
    /**
     * LinkedHashMap keeps the order of keys in the file, so wheel value i is the i-th city in the
     * JSON.
     */
    private final LinkedHashMap<String, List<String>> cities;
    private final List<String> cityNames;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    private CityPickListener listener;

    public CityPickDialog(Context context) {
        super(context);
        // Parsed on the calling thread each time a dialog is built. The JSON must be an object
        // that maps each city name to an array of district names.
        cities = new Gson().fromJson(new InputStreamReader(context.getResources().openRawResource(R.raw.city_data), StandardCharsets.UTF_8),
                new TypeToken<LinkedHashMap<String, List<String>>>() {
                }.getType());
        // This list fixes the index order used by the city wheel, showDistricts and the confirm
        // handler.
        cityNames = new ArrayList<>(cities.keySet());
        cityPicker = new NumberPicker(context);
        cityPicker.setDisplayedValues(cityNames.toArray(new String[0]));
        // The minimum stays at its default of 0, so wheel values are indexes into cityNames.
        cityPicker.setMaxValue(cityNames.size() - 1);
        districtPicker = new NumberPicker(context);
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Any change of city resets the district wheel to the first district of the new
                // city, because the old index may not exist there.
                showDistricts(0);
            }
        });
        // Fills the district wheel for the initially selected city, which is index 0.
        showDistricts(0);
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing.
                if (listener != null) {
                    String city = cityNames.get(cityPicker.getValue());
                    // With wheel values 2 and 1, this sends cityNames[2], a space, then that
                    // city's districts[1]. The lookup cannot miss because city came from the key
                    // set.
                    listener.onChoose(city + " " + cities.get(city).get(districtPicker.getValue()));
                    // onDismiss receives null.
                    listener.onDismiss(null);
                }
            }
        });
        LinearLayout pickers = new LinearLayout(context);
        pickers.addView(cityPicker);
        pickers.addView(districtPicker);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pickers);
        root.addView(sure);
        setContentView(root);
    }

    private void showDistricts(int selected) {
        List<String> districts = cities.get(cityNames.get(cityPicker.getValue()));
        // The labels are cleared before the maximum changes, so the wheel never has a range larger
        // than its labels array, for example when moving from a city with 3 districts to one with
        // 8.
        districtPicker.setDisplayedValues(null);
        // The range becomes 0 to size-1, one value per district.
        districtPicker.setMaxValue(districts.size() - 1);
        districtPicker.setDisplayedValues(districts.toArray(new String[0]));
        // selected must lie in that range. Callers pass 0 or an index found in this city's own
        // list.
        districtPicker.setValue(selected);
    }

    /**
     * Selects the given city and district when the data has them, else the first pair.
     */
    public void setCurrentCity(String city, String district) {
        // An unknown city name gives -1 from indexOf, which is clamped to 0, the first city.
        int cityIndex = Math.max(cityNames.indexOf(city), 0);
        cityPicker.setValue(cityIndex);
        // The district is looked up in the selected city's list, so a district belonging to
        // another city also falls back to index 0.
        showDistricts(Math.max(cities.get(cityNames.get(cityIndex)).indexOf(district), 0));
    }

    public void setListener(CityPickListener listener) {
        this.listener = listener;
    }

    public interface CityPickListener {
        void onChoose(String address);

        void onDismiss(Object obj);
    }
}
