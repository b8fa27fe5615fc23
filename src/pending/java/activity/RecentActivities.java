/*
 * Turns the stored recently-used string, with IDs separated by semicolons, into activities and
 * list items, resolving each ID through ActivityRegistry.
 */
package activity;

import app.listitem.ListItemParams;
import app.util8.ConversionUtils;

import com.dradenia.android.library.androidCore.settings.values.PrefString;

import java.util.ArrayList;

/**
 * Recently used activities.
 */
public abstract class RecentActivities {
    public static final PrefString recentlyUsedStore = new PrefString("KEY_S_RECENTLY_USED_ACTIVITIES", "");

    /**
     * An unknown ID yields the no_activity item, since getActivity falls back to ID 0; the tag
     * holds the resolved activity itself.
     */
    public static ListItemParams createRecentItem(int activityId) {
        // activity record
        var recent = ActivityRegistry.getActivity(activityId);

        // list item record
        var item = new ListItemParams(recent.activityId);
        item.title = recent.nameResId;
        item.extra = recent.iconResId;
        item.tag = recent;
        return item;
    }

    public static ArrayList<Activity2> getRecentActivities() {
        // split line to parts
        ArrayList<String> parts = recentlyUsedStore.splitTrimmed(";");

        // convert to list of activities, skipping the unspecified one
        var result = new ArrayList<Activity2>();
        for (var id_str : parts) {
            // Unknown IDs come back as the ID 0 entry, so the check below drops them along with a
            // stored 0.
            var id = ActivityRegistry.getActivity(ConversionUtils.parseTrimmedInt(0, id_str));
            if (id.activityId != 0)
                result.add(id);
        }

        return result;
    }
}
