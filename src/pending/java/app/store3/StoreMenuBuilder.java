/*
 * Fills in a store menu list item chosen by the index given at construction: coin purchase,
 * voucher, current downloads, update check, history, or subscriptions. Each case sets the title
 * text, the icon and a click handler bound to the menu fragment, then returns Unit.
 */
package app.store3;

import com.dradenia.gis.t4gis.R;

import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.listitem.ListItemParams;

public final class StoreMenuBuilder implements kotlin.jvm.functions.Function1 {
    public final StoreMenuFragment owner;
    public final int mode;

    public StoreMenuBuilder(StoreMenuFragment storeMenuFragment, int index) {
        this.mode = index;
        this.owner = storeMenuFragment;
    }

    @Override
    public Object invoke(Object obj) {
        ListItemParams item = (ListItemParams) obj;
        switch (mode) {
            case 0:
                item.title = new StyledText(R.string.purchase_locoins, new StyledText[0], 0L, 252);
                item.icon = new ResourceImage(R.drawable.ic_store, null, 6);
                // The action code passed to the handler differs from the menu index, for example
                // index 0 uses action 4, so both must be kept in step when reordering.
                item.onClick = new StoreActionHandler(owner, 4);
                break;
            case 1:
                item.title = new StyledText(R.string.voucher_use, new StyledText[0], 0L, 252);
                item.icon = new ResourceImage(R.drawable.ic_voucher, null, 6);
                item.onClick = new StoreActionHandler(owner, 1);
                break;
            case 2:
                item.title = new StyledText(R.string.current_downloads, new StyledText[0], 0L, 252);
                item.icon = new ResourceImage(R.drawable.ic_map_download, null, 6);
                item.onClick = new StoreActionHandler(owner, 5);
                break;
            case 3:
                item.title = new StyledText(R.string.check_for_updates, new StyledText[0], 0L, 252);
                item.icon = new ResourceImage(R.drawable.ic_update, null, 6);
                item.onClick = new StoreActionHandler(owner, 3);
                break;
            case 4:
                item.title = new StyledText(R.string.my_history, new StyledText[0], 0L, 252);
                item.icon = new ResourceImage(R.drawable.ic_my_history, null, 6);
                item.onClick = new StoreActionHandler(owner, 6);
                break;
            // Any index above 4 builds the subscriptions item.
            default:
                item.title = new StyledText(R.string.my_subscriptions, new StyledText[0], 0L, 252);
                item.icon = new ResourceImage(R.drawable.ic_synchronize, null, 6);
                item.onClick = new StoreActionHandler(owner, 2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
