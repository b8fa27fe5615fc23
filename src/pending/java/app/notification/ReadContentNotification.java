/*
 * Shared notification whose title is the read_content string and whose worker id is read from the
 * service_worker_pick_content integer resource.
 */
package app.notification;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;

public final class ReadContentNotification extends NotificationBase {
    
    public static final ReadContentNotification instance = new ReadContentNotification();

    @Override
    public CharSequence getTitle() {
        String readContent = ResourceStrings.getString(R.string.read_content);
        readContent.getClass();
        return readContent;
    }

    @Override
    public int getWorkerId() {
        return ResourceStrings.getInteger(R.integer.service_worker_pick_content);
    }
}
