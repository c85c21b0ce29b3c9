/*
 * Lets the user pick a city from grouped lists held by the CityDataSource singleton and shown
 * through CityAdapter in a RecyclerView. Each edit of the search box filters the groups by
 * substring, and the clear button empties the box, which runs the same filter. onCreate sets the
 * layout and calls init, which must create the adapter before any filter runs; onResume then shows
 * the full list.
 */
package com.welberix.buyfriends.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.CityAdapter;

import city.CityDataSource;

import com.welberix.buyfriends.R;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeEditText;

import titlebar.TitleBarListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CitySelectionActivity extends AppCompatActivity {

    public ShapeEditText searchInput;
    public TextView clearButton;
    public CityAdapter cityAdapter;

    public CitySelectionActivity() {
        new HashMap<String, String>();
    }

    /**
     * Builds a new map with only the groups that have at least one city containing the query,
     * keeping each group's key. For example, the query "an" over key X holding ["Xian", "Xuzhou"]
     * gives X mapped to ["Xian"], and a key with no match is dropped. The match is a
     * case-sensitive substring test.
     */
    public final void filterCities(String query) {
        CityDataSource dataSource = CityDataSource.getInstance(this);
        // An empty query passes the source map itself to the adapter rather than a filtered map.
        if (query.isEmpty()) {
            this.cityAdapter.setCities(dataSource.cities);
            return;
        }

        HashMap<String, ArrayList<String>> filteredCities = new HashMap<>();

        for (String key : dataSource.cities.keySet()) {
            ArrayList<String> cities = dataSource.cities.get(key);
            if (cities == null) {
                return;
            }

            ArrayList<String> matchedCities = new ArrayList<>();
            for (String city : cities) {
                if (city.contains(query)) {
                    matchedCities.add(city);
                }
            }

            if (matchedCities.size() > 0) {
                filteredCities.put(key, matchedCities);
            }
        }

        this.cityAdapter.setCities(filteredCities);
    }

    public final void init() {

        TitleBar titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            // The listener and click handlers are set on the bar's fields directly; left clicks
            // end up in BackClickListener, which closes the screen.
            titleBar.mListener = new BackClickListener();
            titleBar.mTitleView.setOnClickListener(titleBar);
            titleBar.mLeftView.setOnClickListener(titleBar);
            titleBar.mRightView.setOnClickListener(titleBar);
        }

        // Clear button initialization
        this.clearButton = findViewById(R.id.city_clear);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher below, which hides this button and restores
                // the full list.
                searchInput.setText("");
            }
        });

        // Search edit text initialization
        this.searchInput = findViewById(R.id.city_search_input);
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A null Editable is treated as empty text, so the filter always gets a non-null
                // string.
                String queryText = "";
                Editable textContent = searchInput.getText();
                if (textContent != null) {
                    queryText = textContent.toString();
                }

                clearButton.setVisibility(queryText.isEmpty() ? View.GONE : View.VISIBLE);
                filterCities(queryText);
            }
        });

        // City adapter initialization
        this.cityAdapter = new CityAdapter();
        this.cityAdapter.setOnItemClickListener(new CityAdapter.CityItemClickListener() {
        });

        // RecyclerView set up
        RecyclerView cityListView = findViewById(R.id.city_list);
        cityListView.setAdapter(this.cityAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selection);
        init();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs after onCreate has built the adapter, so the list is refilled with every city
        // each time the screen comes back.
        filterCities("");
    }

    /**
     * Only the left button has an action here; title and right clicks do nothing.
     */
    public class BackClickListener implements TitleBarListener {
        @Override
        public void onTitleClick() {
        }

        @Override
        public void onLeftClick(TitleBar titleBar) {
            CitySelectionActivity.this.finish();
        }

        @Override
        public void onRightClick(TitleBar titleBar) {
        }
    }

}
