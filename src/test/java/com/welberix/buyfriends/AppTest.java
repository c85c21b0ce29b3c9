/*
 * Base for the screen tests. It starts one stub HTTP server for all subclasses, and its static
 * helpers reach that server directly over HttpURLConnection. They log a phone in and store the
 * session where the app reads it, and they create and remove listings. They also pump
 * Robolectric's main looper until an asynchronous condition holds.
 */
package com.welberix.buyfriends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.http.entity.Product;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import network.HttpClient;

import stubserver.StubServer;

/**
 * Base of the screen tests: the backend stand-in runs in-process on a loopback port and the app is
 * pointed at it before the Application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        // The null check keeps one server for every subclass sharing this static field; port 0
        // lets the system pick a free port.
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("buyfriends.baseUrl", server.baseUrl());
        }
    }

    /**
     * Logs the phone in at the backend stand-in the way the app's login does (SMS code, then
     * auth/login) and stores what the app keeps after a login: the token, the Authorization header
     * and the user id. Returns the token.
     */
    protected static String login(String phone) {
        // The code must be requested first, since lastCode reads the code the server made for this
        // phone. The JSON is built by concatenation, so phone must not hold quotes.
        call("POST", "sendSMSCode", null, "{\"phone\":\"" + phone + "\"}");
        String body = "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastCode(phone) + "\"}";
        String token = call("POST", "auth/login", null, body).get("token").getAsString();
        MMKV.defaultMMKV().encode("token", token);
        MMKV.defaultMMKV().encode("user_id", call("GET", "auth/me", token, null).get("id").getAsString());
        // The header goes on the shared HttpClient, so requests made by the screens carry the
        // token too.
        HttpClient.getInstance().addHeader("Authorization", "Bearer " + token);
        return token;
    }

    /** n listed computers of the token's user at the given place, named "name 1" to "name n"; returns their ids. */
    protected static List<Integer> listings(String token, String name, int n, double lat, double lng) {
        // Moves the user to the given position before posting. Each new product is then marked
        // paid; ids.get(i - 1) is the id just added, since i counts from 1.
        call("PUT", "auth/me", token, "{\"lat\":\"" + lat + "\",\"lng\":\"" + lng + "\"}");
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            ids.add(call("POST", "products", token, "{\"name\":\"" + name + " " + i + "\",\"price\":\"100\",\"categoryId\":1}")
                    .get("id").getAsInt());
            server.markPaid(ids.get(i - 1));
        }
        return ids;
    }

    /** Deletes the token's listings, so that other tests' lists don't hold them. */
    protected static void delist(String token, List<Integer> ids) {
        for (int id : ids) {
            call("DELETE", "products/" + id, token, null);
        }
    }

    /** Ids of the products, checked to hold each id once. */
    protected static List<Integer> ids(List<Product> products) {
        List<Integer> out = new ArrayList<>();
        for (Product p : products) {
            out.add(p.getId());
        }
        // A repeated id makes the set smaller than the list: [3, 5, 3] gives 2 against 3, and the
        // assertion fails.
        assertEquals("each product once", new HashSet<>(out).size(), out.size());
        return out;
    }

    /** One request to the backend stand-in, outside the app; the reply must be a JSON object. */
    protected static JsonObject call(String method, String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request. Replies of 400 and up are read from the error
            // stream so that their JSON body can still be parsed.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body is read as {}.
            try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.hasNext() ? s.next() : "{}").getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            // IO failures become assertion errors, so callers need not declare them.
            throw new AssertionError(e);
        }
    }

    /**
     * Like await, with the clock moving (a refresh layout starts its refresh after a delay), then
     * lets the refresh finish, so that the layout takes the next refresh.
     */
    protected static void settle(BooleanSupplier condition) {
        await(() -> {
            // Each check first moves the main looper's clock 100 ms, so delayed posts such as a
            // refresh start can run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Runs the main looper until the condition holds (requests answer on a worker thread). */
    protected static void await(BooleanSupplier condition) {
        // The 10-second deadline is wall-clock time because replies come from a worker thread. The
        // do-while checks at least once, and the 20 ms sleep gives that thread time to post its
        // result.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met in time");
    }
}
