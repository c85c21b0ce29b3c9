/*
 * Pretty-prints a response body according to its first non-blank character and sends it to
 * LogStrategy under the request's tag.
 */
package core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.HttpUtils;
import logging.LogStrategy;
import request.HttpRequest;

/**
 * Logs a response body, indented when it is JSON.
 */
public final class HttpLogcat {

    private HttpLogcat() {
    }

    public static void json(HttpRequest<?> request, String json) {
        String text = json;
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                // toString(4) indents each nested level by four spaces. Text that starts like JSON
                // but fails to parse is logged as received, untrimmed.
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged as it came
        }
        LogStrategy.print(HttpUtils.getLogTag(request), text);
    }
}
