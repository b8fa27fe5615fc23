/*
 * Builds a titled group of settings entries. The builder callback fills a raw list; the
 * constructor turns each element into an entry and stores the result as an array. The shorter
 * constructor uses an empty key and can reset the index to 0.
 */
package com.dradenia.locus.settings;

import java.util.ArrayList;
import java.util.Objects;

import app.common.ResourceStrings;
import function.Lambda1;
import app.notify.BasePreference;
import app.reflect2.MenuActionHandler;

public final class SettingsSection extends SettingsEntry {

    public final int titleRes;
    public final SettingsEntry[] items;
    public final String key;
    public final int index;

    public final long id;

    public SettingsSection(long id, int titleRes, String key, int index, Lambda1 builder) {
        this.id = id;
        this.titleRes = titleRes;
        this.key = key;
        this.index = index;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        builder.invoke(arrayList2);
        // The order of the checks matters. Entries pass through unchanged, Integers become headers
        // from string resources, other text such as a String becomes a header, and preferences
        // become items. Anything else throws, so one bad element fails the whole section.
        for (Object next : arrayList2) {
            if (next instanceof SettingsEntry) {
                arrayList.add(next);
            } else if (next instanceof Integer) {
                // requireNonNull throws if the resource lookup returns null.
                arrayList.add(new HeaderItem(Objects.requireNonNull(ResourceStrings.getString(((Number) next).intValue()))));
            } else if (next instanceof CharSequence) {
                arrayList.add(new HeaderItem((CharSequence) next));
            } else if (next instanceof BasePreference) {
                arrayList.add(new SettingItem((BasePreference) next));
            } else {
                MenuActionHandler.throwIllegalArgumentWithValue(next, "Unsupported item: ");
                throw null;
            }
        }
        this.items = (SettingsEntry[]) arrayList.toArray(new SettingsEntry[0]);
    }

    public SettingsSection(long id, int titleRes, int index, Lambda1 builder, int defaults) {
        // When defaults has the 8 bit set, the index becomes 0. For example, defaults 8 gives
        // index 0, while defaults 0 keeps the given index.
        this(id, titleRes, "", (defaults & 8) != 0 ? 0 : index, builder);
    }
}
