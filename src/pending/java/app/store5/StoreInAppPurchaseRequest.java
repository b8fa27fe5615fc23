/*
 * Store request that posts an in-app purchase as JSON to rest/inappggl/purchases. It reads the
 * purchase back from the clientInAppPurchaseGgl field of the reply.
 */
package app.store5;

import com.dradenia.locus.api.v2.client.ClientInAppPurchaseGgl;

import app.http.ResponseUtils;

import okhttp3.HttpUrl;
import okhttp3.Request;

import net.minidev.json.JSONObject;

public final class StoreInAppPurchaseRequest implements StoreRequest {
    public final ClientInAppPurchaseGgl purchase;

    public StoreInAppPurchaseRequest(ClientInAppPurchaseGgl purchase2) {
        this.purchase = purchase2;
    }

    @Override
    public final HttpUrl buildUrl() {
        String str = StoreServerUtils.baseUrl;
        return StoreServerUtils.buildUrl("rest", "inappggl", "purchases").build();
    }

    @Override
    public final void decorateRequest(Request.Builder builder) {
        // The purchase's JSON becomes the request body through ResponseUtils.setJsonBody; getClass
        // throws if toJson returned null.
        JSONObject json = this.purchase.toJson();
        json.getClass();
        ResponseUtils.setJsonBody(builder, json);
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject) {
        // A missing key passes null to the constructor; a value that is not an object throws
        // ClassCastException.
        return new ClientInAppPurchaseGgl((JSONObject) jsonObject.get("clientInAppPurchaseGgl"));
    }
}
