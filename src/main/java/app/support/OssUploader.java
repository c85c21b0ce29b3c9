/*
 * Sends a local file as a single multipart form field with OkHttp, using the shared HttpConfig
 * client, host and headers, then parses the JSON reply. OkHttp delivers results on a background
 * thread, so every outcome, success or failure, is handed to the MediaUploadCallback on the
 * activity's UI thread.
 */
package app.support;

import android.app.Activity;

import com.welberix.buyfriends.http.ApiClientConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import callbacks.MediaUploadCallback;
import network.HttpConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picked picture or video to the backend's file upload endpoint (ApiClientConfig
 * UPLOAD_IMG_FILE, on the configured host, with the app's headers) and reports the stored file's
 * address, the reply's data, on the activity's main thread.
 */
public final class OssUploader {

    private final Activity activity;

    public OssUploader(Activity activity) {
        this.activity = activity;
    }

    public void upload(String localPath, final MediaUploadCallback callback) {
        HttpConfig config = HttpConfig.getInstance();
        File file = new File(localPath);
        // The part is named file, carries the file's own name and is sent as raw bytes, whatever
        // the file's type.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        Request.Builder request = new Request.Builder()
                .url(config.server.getHost() + ApiClientConfig.UPLOAD_IMG_FILE)
                .post(body);
        // header() replaces rather than adds, so each configured name is sent only once.
        for (Map.Entry<String, String> header : config.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        config.client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null exception message reaches the callback as the text null.
                fail(callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full and closed before parsing. The status code can still be
                // read afterwards for the error text.
                String text = response.body() != null ? response.body().string() : "";
                response.close();
                try {
                    JSONObject json = new JSONObject(text);
                    final String url = json.optString("data");
                    // Success needs the configured success code and a non-empty data field.
                    // Otherwise the server's msg goes to onFailure, or empty text if msg is
                    // absent.
                    if (json.optInt("code") != ApiClientConfig.NET_SUCCESS || url.isEmpty()) {
                        fail(callback, json.optString("msg"));
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(url);
                        }
                    });
                } catch (Exception e) {
                    // A reply that is not JSON ends here. For example, an HTML error page with
                    // status 502 is reported as HTTP 502.
                    fail(callback, "HTTP " + response.code());
                }
            }
        });
    }

    private void fail(final MediaUploadCallback callback, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(message);
            }
        });
    }
}
