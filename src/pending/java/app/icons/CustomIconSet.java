/*
 * A user-built icon set: a title plus a list of SourceIcon objects. createAdapter sorts the icons
 * under a header for each IconGroup that has any, and equality, hash and text form all depend on
 * the title and the list contents.
 */
package app.icons;

import android.content.Context;

import java.util.ArrayList;

import app.ActionDispatcher;
import app.collections.GroupIterator;
import app.fragment.FragmentUtils;
import app.gestures.LongPressHandler;
import app.listitem.ListItemParams;
import app.picker.PickerDispatcher;
import app.ui.ViewUtils;

public final class CustomIconSet extends IconSet {
    public final String title;
    /**
     * Stored as given, so later changes to the caller's list affect both the adapter and equality;
     * every element must be a SourceIcon or createAdapter throws ClassCastException.
     */
    public final ArrayList icons;

    public CustomIconSet(String str, ArrayList arrayList) {
        icons=arrayList;
        title=str;
    }

    @Override
    public final IconAdapter createAdapter(Context context, ActionDispatcher actionDispatcher) {
        ArrayList headers = new ArrayList();
        // Groups appear in the order this iterator yields them; an icon whose source matches none
        // of the yielded groups is left out of the grid.
        GroupIterator iterator = FragmentUtils.collectionFrom(IconGroup.ENTRIES, IconGroup.ENTRIES);
        while (iterator.hasNext()) {
            IconGroup group = (IconGroup) iterator.next();
            ArrayList groupIcons = new ArrayList();
            for (Object obj : icons) {
                Object icon = obj;
                // Groups are compared by identity, which matches an icon only to the exact
                // IconGroup instance it was created with.
                if (((SourceIcon) icon).source == group) {
                    groupIcons.add(obj);
                }
            }
            // Equivalent to a plain non-empty test: groups without icons add no header.
            if ((groupIcons.isEmpty() ? null : groupIcons) != null) {
                headers.add(ViewUtils.createHeader(group.title));
                for (SourceIcon icon : (ArrayList<SourceIcon>) groupIcons) {
                    ListItemParams item = new ListItemParams(0L);
                    // Unlike the built-in sets, the tag is the whole SourceIcon rather than a bare
                    // name, so the click listener receives group and name together.
                    item.extra = PoiIcons.getIcon(icon.iconName, null, false);
                    item.tag = icon;
                    headers.add(item);
                }
            }
        }

        IconAdapter adapter = new IconAdapter(context, headers);
        adapter.clickListener = new PickerDispatcher(actionDispatcher, 11);
        adapter.longClickListener = new LongPressHandler(15);
        return adapter;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CustomIconSet) {
                CustomIconSet set = (CustomIconSet) other;
                return title.equals(set.title) && icons.equals(set.icons);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Built from the same two fields equals compares, so equal sets always hash alike.
        return icons.hashCode() + (title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CUSTOM(title=" + title + ", icons=" + icons + ")";
    }
}
