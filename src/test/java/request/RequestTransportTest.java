/*
 * Sends the app's request builders to a local JDK HttpServer and checks both what arrives there
 * and what reaches the callbacks. setUp starts the server on a free port, points the
 * buyfriends.baseUrl property and a fresh shared HttpConfig.instance at it, and makes a lifecycle
 * owner already in RESUMED. The server handler logs each exchange into seen and answers with
 * whatever reply holds, so a test whose request reaches the server must set reply first. Each test
 * fires one request, then awaitEnd repeatedly idles the main looper until hostCallback has logged
 * "end". Only after that are seen, the parsed results and host compared; tearDown then stops the
 * server and clears the property.
 */
package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.sun.net.httpserver.HttpServer;
import com.welberix.buyfriends.http.ApiClientConfig;
import com.welberix.buyfriends.http.ApiResponse;
import com.welberix.buyfriends.http.DefaultResponseHandler;
import com.welberix.buyfriends.http.entity.Product;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.net.ApiRequest;
import app.request.LoginRequest;
import app.request.ProductRequest;
import callback.HttpCallback;
import callback.RequestCallback;
import defaults.DefaultStrategy;
import exception.NetworkTimeoutException;
import network.HttpConfig;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Requests go out with the right verb, path, headers and parameters, and come back parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTransportTest {

    /**
     * Created anew in every setUp on a port the OS picks, and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Filled on the server's own thread, not the test thread, hence the synchronized add.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * JSON body sent back for every exchange; the handler would fail on it while it is still null,
     * which only the refused-connection test leaves as is, since its request never arrives.
     */
    private String reply;
    private LifecycleOwner owner;
    /** What the host (the screen) heard: start, failure, end. */
    private final List<String> host = new ArrayList<>();
    /**
     * Shared by every HttpCallback below; each test asserts the exact sequence it leaves in host,
     * [start, end] on success and [start, fail, end] on a refused connection.
     */
    private final RequestCallback hostCallback = new RequestCallback() {
        @Override
        public void onRequestStart(Call call) {
            host.add("start");
        }

        @Override
        public void onFailure(Exception e) {
            host.add("fail");
        }

        @Override
        public void onRequestEnd(Call call) {
            host.add("end");
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, read back two steps later via getAddress(); a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so /api/products and /api/auth/login both reach
        // this handler.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // read gives -1 at the end of the body; with a 4096-byte buffer it never returns
                // 0, so the > 0 test stops only there.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            synchronized (seen) {
                // One entry per exchange, as METHOD URI | Authorization | body; a missing header
                // shows as null and a GET leaves the body empty, giving a trailing " | ".
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                        + " | " + exchange.getRequestHeaders().getFirst("Authorization")
                        + " | " + body.toString("UTF-8"));
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Passing the exact length fixes the Content-Length, so the client knows the body ends
            // after out.length bytes.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The base URL ends in /api/, so a relative path such as products is expected to arrive as
        // /api/products.
        useBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/");

        // A bare owner moved straight to RESUMED, the state of a visible screen, for the requests
        // to be bound to.
        owner = new LifecycleOwner() {
            private final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
    }

    /**
     * Sets both the system property and a new HttpConfig.instance, so every call replaces the
     * shared config; the refused-connection test calls it a second time to aim at a closed port.
     */
    private void useBaseUrl(String url) {
        System.setProperty("buyfriends.baseUrl", url);
        Application app = RuntimeEnvironment.getApplication();
        HttpConfig config = new HttpConfig(new OkHttpClient());
        config.logEnabled = true;
        config.server = new ApiClientConfig();
        config.responseHandler = new DefaultResponseHandler(app);
        config.retryCount = 0;
        config.retryTime = 1000L;
        config.strategy = new DefaultStrategy(Log.ERROR);
        HttpConfig.instance = config;
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for exchanges still open.
        server.stop(0);
        System.clearProperty("buyfriends.baseUrl");
    }

    /** Runs the main looper until the host has heard the end of the request. */
    private void awaitEnd() throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds: each sleep gives the request time to run,
        // then idle() runs whatever has been posted to the main looper by then.
        for (int i = 0; i < 200 && !host.contains("end"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message carries what host did hear, such as [start], to show how far the request
        // got.
        assertTrue("request did not end: " + host, host.contains("end"));
    }

    @Test
    public void activityRequestIsGetWithQueryAndHeadersAndDeliversParsedBean() throws Exception {
        reply = "[{\"id\":7,\"name\":\"Lamp\"}]";
        HttpConfig.getInstance().addHeader("Authorization", "Bearer t1");
        ProductRequest params = new ProductRequest();
        params.setDistance("10");
        params.setKeyword("lamp");
        final List<Product> got = new ArrayList<>();

        new GetRequest(owner).setUrl("products").api(params)
                .request(new HttpCallback<List<Product>>(hostCallback) {
                    @Override
                    public void onSuccess(List<Product> result) {
                        got.addAll(result);
                    }
                });
        awaitEnd();

        // The query order, distance before keyword, comes from the ProductRequest bean; the list's
        // toString adds the brackets.
        assertEquals("[GET /api/products?distance=10&keyword=lamp | Bearer t1 | ]", seen.toString());
        assertEquals(1, got.size());
        assertEquals("Lamp", got.get(0).getName());
        // No fail entry: a successful request logs only start and end.
        assertEquals("[start, end]", host.toString());
    }

    @Test
    public void apiRequestIsPostWithBodyFromBeanAndDeliversApiResponse() throws Exception {
        reply = "{\"code\":200,\"msg\":\"ok\",\"token\":\"abc\"}";
        HttpConfig.getInstance().addHeader("Authorization", "Bearer t2");
        LoginRequest login = new LoginRequest();
        // ApiRequest is given no setUrl, so the auth/login path asserted below has to come from
        // the bean or from ApiRequest itself.
        login.setLoginApi();
        login.setPhone("13800000000");
        login.setCode("4321");
        final List<ApiResponse> got = new ArrayList<>();

        new ApiRequest(owner).api(login).request(new HttpCallback<ApiResponse>(hostCallback) {
            @Override
            public void onSuccess(ApiResponse result) {
                got.add(result);
            }
        });
        awaitEnd();

        assertEquals(1, seen.size());
        // The pipe is escaped because split takes a regex; the JSON body holds no " | ", so there
        // are exactly three parts.
        String[] parts = seen.get(0).split(" \\| ");
        assertEquals("POST /api/auth/login", parts[0]);
        assertEquals("Bearer t2", parts[1]);
        JSONObject body = new JSONObject(parts[2]);
        assertEquals("13800000000", body.getString("phone"));
        assertEquals("4321", body.getString("code"));
        // Exactly two keys: only phone and code of the bean end up in the body.
        assertEquals(2, body.length());
        // The token comes from the reply set above, parsed into the ApiResponse.
        assertEquals("abc", got.get(0).getToken());
    }

    @Test
    public void refusedConnectionEndsInMappedException() throws Exception {
        int closedPort;
        // The socket takes a free port and is closed when the try ends, so nothing listens there
        // and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        useBaseUrl("http://127.0.0.1:" + closedPort + "/api/");
        final List<Exception> failures = new ArrayList<>();

        new GetRequest(owner).setUrl("categories").request(new HttpCallback<Object>(hostCallback) {
            @Override
            public void onFail(Exception e) {
                failures.add(e);
                // Keeping super.onFail lets the base HttpCallback pass the failure on; the fail
                // entry expected in host below relies on it.
                super.onFail(e);
            }
        });
        awaitEnd();

        assertEquals(1, failures.size());
        // A refused connection is expected to arrive mapped to NetworkTimeoutException with a
        // message, not as the raw connect error.
        assertTrue(failures.get(0).toString(), failures.get(0) instanceof NetworkTimeoutException);
        assertNotNull(failures.get(0).getMessage());
        assertEquals("[start, fail, end]", host.toString());
    }
}
