/*
 * Lists the actions a store item can offer, each tied to the string resource id used as its button
 * label.
 */
package app.store3;

import com.dradenia.gis.t4gis.R;

public enum ItemAction {
    ADD(R.string.add),
    DOWNLOAD(R.string.download),
    LOGIN(R.string.login_button_login),
    PURCHASE(R.string.purchase),
    REMOVE(R.string.remove),
    SUBSCRIBE(R.string.subscribe),
    UPDATE(R.string.update);

    public final int labelResId;

    ItemAction(int labelResId) {
        this.labelResId = labelResId;
    }
}
