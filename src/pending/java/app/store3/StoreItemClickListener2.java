/*
 * Click listener that opens the fragment's purchase dialog for one item version and action. It
 * passes false and a DeferredAction built from the isEqual flag, the fragment and the code 2.
 */
package app.store3;

import android.view.View;

import app.tasks2.DeferredAction;

import com.dradenia.locus.api.v2.server.data.StoreItemVersion;

public final class StoreItemClickListener2 implements View.OnClickListener {

    public final StoreItemDetailFragment fragment;

    public final StoreItemVersion version;

    public final ItemAction action;

    /**
     * Forwarded unchanged into the DeferredAction on every click.
     */
    public final boolean isEqual;

    public StoreItemClickListener2(StoreItemDetailFragment storeItemDetailFragment, StoreItemVersion storeItemVersion, ItemAction itemAction, boolean isEqual) {
        this.fragment = storeItemDetailFragment;
        this.version = storeItemVersion;
        this.action = itemAction;
        this.isEqual = isEqual;
    }

    @Override
    public final void onClick(View view) {
        // A fresh DeferredAction is created for each click rather than shared between clicks.
        this.fragment.showPurchaseDialog(this.version, this.action, false, new DeferredAction(
                this.isEqual,
                this.fragment,
                2
        ));
    }
}
