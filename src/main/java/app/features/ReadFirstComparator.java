package app.features;


import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

import app.map.util.ReadStatus;
import app.task2.NotificationItem;
import app.task2.Task2;
import app.util.android.AndroidUtils;

/**
 * Compares two Task2 items by read state only. Any item that is not a NotificationItem counts as
 * unread.
 */
public final class ReadFirstComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        boolean secondRead = false;
        Task2 it = (Task2) first;
        // Only a NotificationItem whose status is READ counts as read.
        Boolean firstRead = it instanceof NotificationItem && ((NotificationItem) it).notification.readStatus == ReadStatus.READ;
        Task2 it2 = (Task2) second;
        if (it2 instanceof NotificationItem && ((NotificationItem) it2).notification.readStatus == ReadStatus.READ) {
            secondRead = true;
        }
        return ComparisonsKt.compareValues(firstRead, Boolean.valueOf(secondRead));
    }
}
