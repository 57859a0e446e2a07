/*
 * Each call creates a new HttpUtility and blocks the calling thread. Parameters are always encoded
 * as UTF-8, which matches the "utf8" charset passed for the request.
 */
package com.jalnoren.game.sdk.net.utils;

import com.jalnoren.game.sdk.net.HttpCallResult;
import com.jalnoren.game.sdk.net.HttpUtility;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Static helpers for url-encoded requests. httpGet/httpPost return the body, or null when the
 * call did not end with HTTP 200.
 */
public class HttpUtils {

    public static String toUrlEncodedFormParams(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Puts & before every pair except the first; an empty map gives an empty string,
                // so GET appends no query.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                Object value = entry.getValue();
                // A null value becomes an empty value, e.g. {a=null} gives "a="; pair order
                // follows the map's iteration order, which a HashMap does not tie to insertion.
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    public static String httpGet(String url, Map<String, Object> params) {
        return call(url, params, HttpUtility.HttpMethod.GET);
    }

    public static String httpPost(String url, Map<String, Object> params) {
        return call(url, params, HttpUtility.HttpMethod.POST);
    }

    private static String call(String url, Map<String, Object> params, HttpUtility.HttpMethod method) {
        HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(url, "utf8", toUrlEncodedFormParams(params), method);
        // Success codes other than 200, such as 204, also return null.
        return result.state == 200 ? result.result : null;
    }
}
