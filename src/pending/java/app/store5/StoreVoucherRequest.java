/*
 * Looks up a voucher by code at rest/vouchers/<code> and reads its details from the voucherDetail
 * field of the reply.
 */
package app.store5;

import com.dradenia.locus.api.v2.server.data.StoreVoucherDetail;

import okhttp3.HttpUrl;

import net.minidev.json.JSONObject;

public final class StoreVoucherRequest implements StoreRequest {
    public final String voucherCode;

    public StoreVoucherRequest(String voucherCode2) {
        this.voucherCode = voucherCode2;
    }

    @Override
    public final HttpUrl buildUrl() {
        String str = StoreServerUtils.baseUrl;
        HttpUrl.Builder buildUrl = StoreServerUtils.buildUrl("rest", "vouchers");
        // addPathSegment percent-encodes the code, so a space or slash stays inside one segment;
        // for example, "AB 12" becomes AB%2012.
        buildUrl.addPathSegment(this.voucherCode);
        return buildUrl.build();
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject) {
        // Throws ClassCastException if "voucherDetail" is present but not a JSONObject object.
        return new StoreVoucherDetail((JSONObject) jsonObject.get("voucherDetail"));
    }
}
