/*
 * Performs one blocking HTTP exchange per call and returns failures as an HttpCallResult instead
 * of throwing. For GET the parameters are joined to the url before the connection opens, while
 * POST writes them as the body only after the method and headers are set.
 */
package com.jalnoren.game.sdk.net;

import com.jalnoren.common.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Base of the services: sends url-encoded parameters with HttpURLConnection and returns the HTTP
 * status and body. GET appends them to the url, POST sends them as a form body.
 */
public class HttpUtility {
    /**
     * Milliseconds: 10 s to connect and 15 s between reads; either one expiring lands in the
     * SocketTimeoutException branch.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    public enum HttpMethod {
        GET, POST
    }

    public HttpCallResult callHttpRequestAndResponse(String url, String charset, String urlEncodedParams, HttpMethod method) {
        // Only the alias "utf8", in any case, is mapped; any other name is used unchanged, and an
        // unknown one ends in the generic catch with state -1.
        if ("utf8".equalsIgnoreCase(charset)) {
            charset = "UTF-8";
        }
        HttpURLConnection conn = null;
        try {
            if (method == HttpMethod.GET && urlEncodedParams != null && urlEncodedParams.length() > 0) {
                // Uses & when the url already has a query, e.g. "a?x=1" plus "y=2" gives
                // "a?x=1&y=2".
                url = url + (url.contains("?") ? "&" : "?") + urlEncodedParams;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(method.name());
            if (method == HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                OutputStream out = conn.getOutputStream();
                out.write((urlEncodedParams == null ? "" : urlEncodedParams).getBytes(charset));
                out.close();
            }
            int state = conn.getResponseCode();
            // Statuses of 400 and above read the error stream so the server's error body is still
            // returned; that stream can be null, which leaves body empty.
            InputStream in = state >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                in.close();
                body = new String(buf.toByteArray(), charset);
            }
            Log.d("http " + method + " " + url + " -> " + state);
            return new HttpCallResult(state, body);
        } catch (SocketTimeoutException e) {
            Log.w("http timeout: " + url);
            // 408 with a null body marks a timeout and -1 marks any other failure, so check state
            // before reading result.
            return new HttpCallResult(408, null);
        } catch (Exception e) {
            Log.w("http error: " + url + " " + e);
            return new HttpCallResult(-1, null);
        } finally {
            // Runs on every path, including the returns inside both catch blocks.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
