/*
 * Maps the numeric caching status codes 0 to 18 to display labels and provides a shared UTC date
 * formatter. The static initializer fills the map and sets the formatter's zone once, when the
 * class loads.
 */
package app.status;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

/** Human-readable labels and date formatting for caching status codes. */
public abstract class StatusLabels {
    /**
     * Raw map keyed by boxed Integer, so a lookup must use an Integer key. A code outside 0 to 18
     * returns null.
     */
    public static final HashMap statusNames = new HashMap();
    /**
     * The pattern has no time fields, so output is the calendar date followed by a literal T.
     */
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'");

    static {
        statusNames.put(Integer.valueOf(0), "Found it");
        statusNames.put(Integer.valueOf(1), "Didn't find it");
        statusNames.put(Integer.valueOf(2), "Write note");
        statusNames.put(Integer.valueOf(3), "Needs Maintenance");
        statusNames.put(Integer.valueOf(4), "Owner Maintenance");
        statusNames.put(Integer.valueOf(5), "Publish Listing");
        statusNames.put(Integer.valueOf(6), "Enable Listing");
        statusNames.put(Integer.valueOf(7), "Temporarily Disable Listing");
        statusNames.put(Integer.valueOf(8), "Update Coordinates");
        statusNames.put(Integer.valueOf(9), "Announcement");
        statusNames.put(Integer.valueOf(10), "Will Attend");
        statusNames.put(Integer.valueOf(11), "Attended");
        statusNames.put(Integer.valueOf(12), "Post Reviewer Note");
        statusNames.put(Integer.valueOf(13), "Needs Archived");
        statusNames.put(Integer.valueOf(14), "Webcam Photo Taken");
        statusNames.put(Integer.valueOf(15), "Retract Listing");
        statusNames.put(Integer.valueOf(16), "Archive");
        statusNames.put(Integer.valueOf(17), "Unarchive");
        statusNames.put(Integer.valueOf(18), "Permanently Archived");

        // Without this the formatter uses the JVM default zone, so an instant near midnight could
        // print a different day.
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
