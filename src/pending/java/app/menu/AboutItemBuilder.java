/*
 * Fills a ListItemParams for one main-menu entry, chosen by index. Index 0 makes the about-app
 * item and any other index the manage-license item. Each sets a title string resource, a header
 * icon and a MenuActions click action that reuses host and onClick.
 */
package app.menu;

import com.dradenia.gis.t4gis.R;

import ui.listitem.ListItemParams;
import app.ui7.StyledText;
import app.ui7.ResourceImage;

import kotlin.Unit;

public final class AboutItemBuilder implements kotlin.jvm.functions.Function1 {
    public final int index;
    public final MainMenuFragment host;
    public final kotlin.jvm.functions.Function0 onClick;

    public AboutItemBuilder(MainMenuFragment host, kotlin.jvm.functions.Function0 onClick, int index) {
        this.index = index;
        this.host = host;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object item) {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        kotlin.jvm.functions.Function0 onClick = this.onClick;
        MainMenuFragment host = this.host;
        ListItemParams params = (ListItemParams) item;
        switch (kind) {
            case 0:
                {
                    // A null item throws NullPointerException here, before any field is written.
                    params.getClass();
                    params.title = new StyledText(R.string.about_app, new StyledText[0], 0L, 252);
                    params.header = new ResourceImage(R.drawable.ic_question_circle_outline, null, 6);
                    // MenuActions kind 2 runs action 10068 through ActionRegistry and then calls
                    // onClick.
                    params.action = new MenuActions(host, onClick, 2);
                    return unit;
                }
            default:
                {
                    params.getClass();
                    params.title = new StyledText(R.string.manage_license, new StyledText[0], 0L, 252);
                    params.header = new ResourceImage(R.drawable.ic_store, null, 6);
                    // MenuActions kind 1 shows ManageLicenseFragment and then calls onClick.
                    params.action = new MenuActions(host, onClick, 1);
                    return unit;
                }
        }
    }
}
