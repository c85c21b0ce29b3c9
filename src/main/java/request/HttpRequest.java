/*
 * Builds an OkHttp request from the stored path and bean, runs it off the main thread, and hands
 * the outcome back through the main-thread handler. request() reads HttpConfig and builds the
 * Request and Call on the caller's thread, posts onStart, then queues the work on the pool. The
 * work executes with retries, parses through the response handler, posts the result or mapped
 * error, and posts onEnd. The path and bean must be set before request(), because buildRequest
 * reads them there.
 */
package request;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.http.lifecycle.HttpLifecycleManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import app.camera.ActionRunnable;
import app.camera.DispatchTask;
import callback.RequestCallback;
import config.HttpUtils;
import config.ResponseHandler;
import core.MainThreadHandler;
import httpannotation.ExcludeParam;
import httpapi.ApiRequest;
import httpapi.BodyTypeRequest;
import httpcallback.ResultDispatcher;
import httpmodel.BodyType;
import logging.LogStrategy;
import network.HttpConfig;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request to the configured server: host + path, the bean's fields as parameters, the global
 * headers. It runs on the request executor and reports to its callback on the main thread while
 * its lifecycle owner is alive. Subclasses give the verb and say whether parameters go in the
 * query string or in the body. The setters carry every name the code calls them by.
 */
public abstract class HttpRequest<T extends HttpRequest<?>> {

    /**
     * One Gson for all requests' bean values; Gson instances are thread-safe, so sharing needs no
     * lock.
     */
    private static final Gson GSON = new Gson();

    public final LifecycleOwner lifecycleOwner;
    /** The full URL, set when the request is sent. */
    public String url;
    /**
     * Set by any path setter; while it is null, the bean's getApi supplies the path.
     */
    private String path;
    private ApiRequest params;
    /** Body encoding set by the request itself; null = the bean's, else the server's. */
    protected BodyType bodyType;

    protected HttpRequest(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /** The HTTP verb. */
    protected abstract String getMethod();

    /** Whether the parameters travel in a body (else in the query string). */
    protected abstract boolean hasBody();

    /**
     * Every path alias ends here, so the last call wins. The unchecked cast returns the concrete
     * subclass for chaining, e.g. a GetRequest stays a GetRequest.
     */
    @SuppressWarnings("unchecked")
    public T setUrl(String path) {
        this.path = path;
        return (T) this;
    }

    public T url(String path) {
        return setUrl(path);
    }

    public T path(String path) {
        return setUrl(path);
    }

    public T setApi(String path) {
        return setUrl(path);
    }

    public T api(String path) {
        return setUrl(path);
    }

    /**
     * Every bean alias ends here, and a later call replaces the earlier bean.
     */
    @SuppressWarnings("unchecked")
    public T api(ApiRequest params) {
        this.params = params;
        return (T) this;
    }

    public T setParams(ApiRequest params) {
        return api(params);
    }

    public T setBody(ApiRequest params) {
        return api(params);
    }

    public void request(final RequestCallback callback) {
        final HttpConfig config = HttpConfig.getInstance();
        final ResponseHandler handler = config.responseHandler;
        // Taken on the caller's thread, because on the worker the stack would show only executor
        // frames; frame 0 is this method.
        final StackTraceElement[] stack = new Throwable().getStackTrace();
        // Built before anything is queued, so an invalid URL throws to the caller and no onStart
        // is posted.
        final Request request = buildRequest(config);
        final Call call = config.server.getHttpClient().newCall(request);
        final Handler main = MainThreadHandler.HANDLER;

        // Posted before the work is queued, so onStart runs on the main thread ahead of any later
        // post from this request. The lifecycle check runs when the post executes, not when it is
        // queued.
        main.post(() -> {
            if (HttpLifecycleManager.isLifecycleActive(lifecycleOwner)) {
                callback.onStart(call);
            }
        });
        HttpUtils.threadPool.execute(() -> {
            // All logging runs on the worker; the ActionRunnable and DispatchTask objects here are
            // run inline, not posted.
            if (config.logEnabled) {
                String tag = HttpUtils.getLogTag(this);
                new ActionRunnable(10, this).run();
                LogStrategy.print(tag, "RequestUrl = " + url);
                LogStrategy.print(tag, "RequestMethod = " + getMethod());
                // Starting the copy at 1 drops the frame of request itself, so the caller of
                // request comes first.
                new DispatchTask(this, Arrays.copyOfRange(stack, 1, stack.length), 11).run();
                new ActionRunnable(10, this).run();
            }
            Response response = null;
            try {
                response = execute(call, config);
                // The target type comes from the callback, resolved by the same handler that
                // parses.
                Object result = handler.parseResponse(this, response, handler.resolveResponseType(callback));
                // These results still hold the open connection; nulling response keeps the finally
                // block from closing it.
                if (result instanceof Response || result instanceof ResponseBody || result instanceof InputStream) {
                    // the callback reads it and owns it from here
                    response = null;
                }
                // The parsed result travels in a ResultDispatcher, delivered on the main thread by
                // ActionRunnable kind 11.
                main.post(new ActionRunnable(11, new ResultDispatcher(callback, this, result)));
            } catch (Exception e) {
                // Every failure is mapped by the handler into the exception the callback receives.
                // That includes an IOException after the last retry, an InterruptedException from
                // the retry pause, and a parse error.
                final Exception error = handler.mapException(e);
                if (config.logEnabled) {
                    new DispatchTask(this, error, 12).run();
                }
                // Checked when the post runs, so an owner destroyed in the meantime gets no
                // onFail.
                main.post(() -> {
                    if (HttpLifecycleManager.isLifecycleActive(lifecycleOwner)) {
                        callback.onFail(error);
                    }
                });
            } finally {
                // Also closes after a parse failure, since response is only nulled once a
                // streaming result has been returned.
                if (response != null) {
                    response.close();
                }
            }
            // Queued after the result or error post on the same handler, so onEnd follows it on
            // success and failure alike.
            main.post(() -> {
                if (HttpLifecycleManager.isLifecycleActive(lifecycleOwner)) {
                    callback.onEnd(call);
                }
            });
        });
    }

    /** Runs the call, trying again up to retryCount times, retryTime ms apart, on I/O failures. */
    private static Response execute(Call call, HttpConfig config) throws IOException, InterruptedException {
        // attempt counts the retries made so far. With retryCount 2, a call that keeps failing
        // runs 3 times, and the third IOException is thrown.
        int attempt = 0;
        while (true) {
            try {
                return call.execute();
            } catch (IOException e) {
                // Only IOException leads to a retry; a negative retryCount behaves like 0.
                if (attempt >= config.retryCount) {
                    throw e;
                }
                attempt++;
                // The pause blocks the worker thread, and an interrupt ends the retries with
                // InterruptedException.
                Thread.sleep(config.retryTime);
                // An OkHttp Call can run only once, so each retry runs a fresh clone.
                call = call.clone();
            }
        }
    }

    private Request buildRequest(HttpConfig config) {
        // A path set on the request wins over the bean's getApi; with neither, the path is empty.
        String api = path != null ? path : (params != null ? params.getApi() : "");
        // Host and path are joined as they are, with no slash added, e.g. host H/ and path
        // user/list give H/user/list.
        url = config.server.getHost() + (api == null ? "" : api);
        // Collected once before branching, so body and query get the same pairs in the same order.
        Map<String, Object> values = collectParams();
        Request.Builder builder = new Request.Builder();
        // header() replaces any earlier value, so each global header name is sent once.
        for (Map.Entry<String, String> header : config.headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (hasBody()) {
            builder.url(url);
            // Precedence is the request's own bodyType, then the bean's BodyTypeRequest choice,
            // then the server's format.
            BodyType type = bodyType;
            if (type == null) {
                type = params instanceof BodyTypeRequest
                        ? ((BodyTypeRequest) params).getBodyType() : config.server.getFormat();
            }
            RequestBody body;
            // Anything other than JSON, including a null format from the server, builds a form
            // body.
            if (type == BodyType.JSON) {
                JsonObject json = new JsonObject();
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    // toJsonTree keeps numbers, booleans and nested objects as JSON values, e.g.
                    // page 2 becomes 2, not the string "2".
                    json.add(entry.getKey(), GSON.toJsonTree(entry.getValue()));
                }
                body = RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8"));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    form.add(entry.getKey(), text(entry.getValue()));
                }
                body = form.build();
            }
            builder.method(getMethod(), body);
        } else {
            // HttpUrl.get throws IllegalArgumentException when url is not a valid http or https
            // URL.
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                // addQueryParameter encodes the value; values that are not scalars arrive here as
                // JSON text from text().
                query.addQueryParameter(entry.getKey(), text(entry.getValue()));
            }
            builder.url(query.build());
            // A null body is what OkHttp requires for GET and DELETE.
            builder.method(getMethod(), null);
        }
        return builder.build();
    }

    /** The bean's non-null fields, bar those marked @ExcludeParam, by field name. */
    private Map<String, Object> collectParams() {
        // A LinkedHashMap keeps the fields in the order they are found; an absent bean gives an
        // empty map and sends no parameters.
        Map<String, Object> values = new LinkedHashMap<>();
        if (params == null) {
            return values;
        }
        // Walks from the bean's class up to, but not including, Object, so inherited fields are
        // sent too. If two levels declare the same name, the superclass's non-null value is put
        // later and replaces the subclass's.
        for (Class<?> c = params.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static and transient fields are skipped, and so are synthetic ones, such as an
                // inner class's hidden reference to its outer instance.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(ExcludeParam.class)) {
                    continue;
                }
                try {
                    // Needed to read private fields; an access failure is rethrown unchecked.
                    field.setAccessible(true);
                    Object value = field.get(params);
                    if (value != null) {
                        // A null field is left out entirely, e.g. name "a" with page null sends
                        // only name=a.
                        values.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }

    private static String text(Object value) {
        // Scalars are sent as plain text, e.g. 2 as 2 and true as true; anything else, such as a
        // list of 1 and 2, is sent as the JSON text [1,2].
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return GSON.toJson(value);
    }
}
