package app.store5;

import com.dradenia.locus.api.v2.server.data.StoreVoucherDetail;

import okhttp3.HttpUrl;

import s90.d_2;

/**
 * Looks up one voucher code. The reply's "voucherDetail" value is parsed into a
 * StoreVoucherDetail.
 */
public final class StoreVoucherRequest implements StoreRequest {
    public final String voucherCode;

    public StoreVoucherRequest(String voucherCode2) {
        this.voucherCode = voucherCode2;
    }

    @Override
    public final HttpUrl buildUrl() {
        String str = StoreServerUtils.baseUrl;
        HttpUrl.Builder buildUrl = StoreServerUtils.buildUrl("rest", "vouchers");
        buildUrl.b(this.voucherCode);
        return buildUrl.build();
    }

    @Override
    public final Object parseResponse(d_2 jsonObject) {
        // Throws ClassCastException if "voucherDetail" is present but not a d_2 object.
        return new StoreVoucherDetail((d_2) jsonObject.get("voucherDetail"));
    }
}
