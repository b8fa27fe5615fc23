/*
 * Store call contract: build the URL, optionally adjust the request builder (a no-op by default),
 * then parse the JSON reply into a result object.
 */
package app.store5;

import okhttp3.HttpUrl;
import okhttp3.Request;
import net.minidev.json.JSONObject;

public interface StoreRequest {
    HttpUrl buildUrl();

    default void decorateRequest(Request.Builder builder) {
    }

    Object parseResponse(JSONObject jsonObject);
}
