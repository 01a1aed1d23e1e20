/*
 * Checks the two HTTP helpers against the stub server. CustomRequest is sent on a Volley queue,
 * and the test waits until one of its two listeners fires. NetworkUtils.getNormalResponce returns
 * the response body as a string, and an unreachable host makes it throw IOException.
 */
package com.solvevia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.solvevia.deals.config.CustomRequest;
import com.solvevia.deals.config.NetworkUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * One-element arrays let the listener lambdas store a result while the fields stay final;
     * JUnit builds a new test instance per test, so each test starts with nulls.
     */
    private final JSONObject[] answer = new JSONObject[1];
    private final VolleyError[] error = new VolleyError[1];

    /**
     * Builds a new request queue for each call and waits until either the success or the error
     * listener has stored its value.
     */
    private void post(String url, Map<String, String> params) throws Exception {
        Volley.newRequestQueue(RuntimeEnvironment.getApplication()).add(new CustomRequest(Request.Method.POST, url, params,
                response -> answer[0] = response, volleyError -> error[0] = volleyError));
        Shop.waitFor(() -> answer[0] != null || error[0] != null);
    }

    @Test
    public void customRequestPostsItsParamsAndParsesTheAnswer() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_cust_id", "0");
        // With customer id 0 the offer list answers with two bg_place entries.
        post("https://shop.example/new/api/offer_list.php?", params);
        assertEquals(2, answer[0].getJSONArray("bg_place").length());
    }

    @Test
    public void customRequestHandsAFailedAnswerToItsErrorListener() throws Exception {
        // A script the server does not have reaches the error listener, not the response listener.
        post("http://shop.example/new/api/no_such_script.php?", new HashMap<String, String>());
        assertNotNull(error[0]);
    }

    @Test
    public void networkUtilsPostsAFormAndReturnsTheBody() throws Exception {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("fk_cust_id", "0"));
        // The raw body parses as JSON, and its first offer text is checked.
        JSONObject body = new JSONObject(new NetworkUtils().getNormalResponce("http://api.example/new/api/offer_list.php?", params));
        assertEquals("10% off on your first order", body.getJSONArray("bg_place").getJSONObject(0).getString("co_offer_text"));
    }

    @Test(expected = IOException.class)
    public void networkUtilsFailsWhenTheServerCannotBeReached() throws Exception {
        // The reserved .invalid domain never resolves, so the request fails before any answer
        // arrives.
        new NetworkUtils().getNormalResponce("http://unknown.invalid/new/api/offer_list.php?", new ArrayList<NameValuePair>());
    }
}
