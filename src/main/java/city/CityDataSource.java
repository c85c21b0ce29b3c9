/*
 * Parses the city table resource once into a province-to-cities map. It keeps that map in one
 * process-wide instance, together with the last city chosen.
 */
package city;

import android.content.Context;

import com.welberix.buyfriends.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The province to cities table of the city picker, and the city picked last.
 */
public final class CityDataSource {
    private static CityDataSource instance;

    public final HashMap<String, ArrayList<String>> cities = new HashMap<>();
    public String lastCity = "";

    private CityDataSource(Context context) {
        for (String row : context.getResources().getStringArray(R.array.city_table)) {
            int colon = row.indexOf(':');
            // Each row reads province, colon, then comma-separated cities, so "P:a,b" maps P to
            // [a, b]. Every row needs a colon, and a repeated province replaces the earlier list.
            cities.put(row.substring(0, colon), new ArrayList<>(Arrays.asList(row.substring(colon + 1).split(","))));
        }
    }

    public static synchronized CityDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new CityDataSource(context.getApplicationContext());
        }
        return instance;
    }
}
