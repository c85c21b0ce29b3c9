// Stand-in for the Baidu map, search and location SDKs: the place table they answer from (stubs/baidu-places.tsv).
package baidustub;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The named places of stubs/baidu-places.tsv, read once, with the look-ups the stand-ins make over them. */
public final class Places {
    public static final String FILE = "stubs/baidu-places.tsv";

    private static List<Place> places;

    private Places() {
    }

    public static final class Place {
        public final String name;
        public final double latitude;
        public final double longitude;
        public final String country;
        public final String province;
        public final String city;
        public final String district;
        public final String street;

        Place(String[] f) {
            name = f[0];
            latitude = Double.parseDouble(f[1]);
            longitude = Double.parseDouble(f[2]);
            country = f[3];
            province = f[4];
            city = f[5];
            district = f[6];
            street = f[7];
        }

        /** Great-circle distance in metres. */
        public double distanceTo(double lat, double lng) {
            double p1 = Math.toRadians(latitude), p2 = Math.toRadians(lat);
            double dp = p2 - p1, dl = Math.toRadians(lng - longitude);
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a));
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            File file = new File(System.getProperty("user.dir"), FILE);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        list.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<Place> near(double lat, double lng, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (p.distanceTo(lat, lng) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, Comparator.comparingDouble(p -> p.distanceTo(lat, lng)));
        return found;
    }

    /** The places of the city ("北京" or "北京市") whose names contain the keyword, in table order. */
    public static List<Place> inCity(String city, String keyword) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (cityName(p.city).equals(cityName(city)) && p.name.contains(keyword)) {
                found.add(p);
            }
        }
        return found;
    }

    private static String cityName(String city) {
        return city != null && city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** The address line: province (when it is not the city itself), city, district, street. */
    public static String address(Place p) {
        return (p.province.equals(p.city) ? "" : p.province) + p.city + p.district + p.street;
    }

    /** The place as a POI, as both searches return it. */
    public static PoiInfo poi(Place p) {
        PoiInfo info = new PoiInfo();
        info.name = p.name;
        info.address = p.district + p.street;
        info.location = new LatLng(p.latitude, p.longitude);
        return info;
    }
}
