/*
 * Sends a Volley request whose body is the form params given at construction, and parses the reply
 * into a JSONObject. Volley calls getParams when it builds the body. It then calls
 * parseNetworkResponse to decode the bytes, and deliverResponse with the parsed object. A charset
 * or JSON failure becomes a ParseError, which Volley passes to the error listener instead.
 */
package com.solvevia.deals.config;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request that posts its params as a form and hands the body, parsed as a JSONObject, to the listener.
 */
public class CustomRequest extends Request<JSONObject> {

    /**
     * Receives only successful parses; failures go to the ErrorListener handed to the super
     * constructor.
     */
    private final Listener<JSONObject> listener;
    private final Map<String, String> params;

    public CustomRequest(int method, String url, Map<String, String> params,
                         Listener<JSONObject> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Returned as given; Volley builds a form body only from a non-null, non-empty map.
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the Content-Type header, or UTF-8 when none is
            // named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // Also catches a body that is not a JSON object, such as a top-level array or an HTML
            // page.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
