// Stand-in for SMSSDK (cn.smssdk): asks the backend's SMS service (POST <buyfriends.baseUrl>sendSMSCode, form field phone) to send a code and reports the outcome to the registered handlers on the main thread.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SMSSDK {

    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    /**
     * The country argument is ignored in this stub, and the code is asked of the app's backend;
     * SMSSDK itself uses the country code as the number's dialling zone and sends the SMS through
     * its own service.
     */
    public static void getVerificationCode(final String country, final String phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    requestCode(phone);
                    report(RESULT_COMPLETE, null);
                } catch (Exception e) {
                    report(RESULT_ERROR, e);
                }
            }
        }, "SMSSDK").start();
    }

    private static void requestCode(String phone) throws Exception {
        String baseUrl = System.getProperty("buyfriends.baseUrl");
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalStateException("buyfriends.baseUrl is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "sendSMSCode").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(("phone=" + URLEncoder.encode(phone, "UTF-8")).getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status >= 400) {
                throw new IOException("HTTP " + status + ": " + body);
            }
            JSONObject reply = new JSONObject(body);
            if (reply.optInt("code") != 200) {
                throw new IOException(reply.optString("msg", body));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }

    private static void report(final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
                }
            }
        });
    }
}
