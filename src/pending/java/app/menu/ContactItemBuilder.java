/*
 * Fills a ListItemParams for one contact entry. Index 0 makes the homepage item and any other
 * index the email item. Both show url as the subtitle and attach a ContactAction that uses the
 * same url and calls onClick afterwards.
 */
package app.menu;

import com.dradenia.gis.t4gis.R;

import ui.listitem.ListItemParams;
import app.ui7.StyledText;
import app.ui7.ResourceImage;

import kotlin.Unit;

public final class ContactItemBuilder implements kotlin.jvm.functions.Function1 {
    public final int index;
    public final String url;
    public final MainMenuFragment host;
    public final kotlin.jvm.functions.Function0 onClick;

    public ContactItemBuilder(int index, MainMenuFragment host, kotlin.jvm.functions.Function0 onClick, String url) {
        this.index = index;
        this.url = url;
        this.host = host;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object item) {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        kotlin.jvm.functions.Function0 onClick = this.onClick;
        MainMenuFragment host = this.host;
        String url = this.url;
        ListItemParams params = (ListItemParams) item;
        switch (kind) {
            case 0:
                {
                    // A null item throws NullPointerException here, before any field is written.
                    params.getClass();
                    params.title = new StyledText(R.string.homepage, new StyledText[0], 0L, 252);
                    params.subtitle = new StyledText(url, 0);
                    params.header = new ResourceImage(R.drawable.ic_home, null, 6);
                    // ContactAction kind 1 opens url as a URI, so the kinds passed here are the
                    // reverse of this builder's own index.
                    params.action = new ContactAction(1, host, onClick, url);
                    return unit;
                }
            default:
                {
                    params.getClass();
                    params.title = new StyledText(R.string.email, new StyledText[0], 0L, 252);
                    params.subtitle = new StyledText(url, 0);
                    params.header = new ResourceImage(R.drawable.ic_email, null, 6);
                    // ContactAction kind 0 sends an email with url as its message argument.
                    params.action = new ContactAction(0, host, onClick, url);
                    return unit;
                }
        }
    }
}
