/*
 * Sends a form-encoded POST over HttpURLConnection and blocks the calling thread until the whole
 * reply body has been read as text. The params are URL-encoded into name=value pairs joined by '&'
 * and written as UTF-8. The reply comes from the normal stream, or from the error stream when the
 * status is 400 or above, so an error page comes back as a string rather than as an exception.
 */
package com.solvevia.deals.config;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking form POST, for the callers that run on a background thread.
 */
public class NetworkUtils {

    /**
     * An empty list posts an empty body; connection and write failures surface as IOException.
     */
    public String getNormalResponce(String url, List<NameValuePair> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // getErrorStream can return null when the server sent no body; the loop then reads
            // nothing and an empty string is returned.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            // Runs even when the write or read throws, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }
}
