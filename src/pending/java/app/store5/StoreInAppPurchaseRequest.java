package app.store5;

import com.dradenia.locus.api.v2.client.ClientInAppPurchaseGgl;

import app.http.ResponseUtils;

import okhttp3.HttpUrl;
import okhttp3.Request;

import s90.d_2;

/**
 * Sends one purchase to rest/inappggl/purchases and parses the returned "clientInAppPurchaseGgl"
 * object.
 */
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
        // The URL has no parameters, so the purchase is carried only in the JSON body from
        // toJson(). A null toJson() result throws here.
        d_2 json = this.purchase.toJson();
        json.getClass();
        ResponseUtils.setJsonBody(builder, json);
    }

    @Override
    public final Object parseResponse(d_2 jsonObject) {
        return new ClientInAppPurchaseGgl((d_2) jsonObject.get("clientInAppPurchaseGgl"));
    }
}
