/*
 * Kotlin no-argument callback bound to a store item detail fragment, with an effect that depends
 * on type. Type 0 sets the fragment's flagShowVideo. Any other value shows the store activity a
 * result asking the user to check the connection or try again later. Both branches return Unit.
 */
package app.store3;

import app.common.ResourceStrings;
import app.log.ResultInfo;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.store.gui.StoreActivity;

public final class StoreActionTask implements kotlin.jvm.functions.Function0 {

    public final int type;

    public final StoreItemDetailFragment fragment;

    public StoreActionTask(StoreItemDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final int type = this.type;
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        final StoreItemDetailFragment fragment = this.fragment;
        switch (type) {
            case 0:
                fragment.flagShowVideo = true;
                return unit;
            default:
                StoreActivity activity = fragment.getStoreActivity();
                // The message is set on the result after construction, before it is handed to
                // showResult.
                ResultInfo resultInfo = new ResultInfo(11109, "StoreFragmentItemDetail");
                resultInfo.message = ResourceStrings.getString(R.string.check_connection_or_try_again_later);
                activity.showResult(resultInfo);
                return unit;
        }
    }
}
