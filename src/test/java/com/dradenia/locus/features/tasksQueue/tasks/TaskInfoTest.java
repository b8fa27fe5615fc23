/*
 * Checks that an info task reads back through read, both from a stream written by write and from a
 * version 2 frame built by hand. Robolectric supplies the Android application that setUp hands to
 * ResourceStrings.
 */
package com.dradenia.locus.features.tasksQueue.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.ResourceStrings;
import app.tasks6.ActionState;
import app.tasks6.ImageSize;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import com.dradenia.gis.t4gis.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskInfoTest {

    @Before
    public void setUp() {
        // Runs before each test, so every new TaskInfo finds ResourceStrings ready.
        ResourceStrings.init(RuntimeEnvironment.getApplication());
    }

    /** An info task saved to the queue file (TaskQueueManager.saveQueue) reads back with every field, in state INFO. */
    @Test
    public void savedInfoTaskReadsBackWhole() {
        // Each field gets a value other than the default shown in the older-version test, such as
        // SMALL instead of BIG and dismissible true, so a field left unread would fail.
        TaskInfo task = new TaskInfo();
        task.setTaskId("news-7");
        task.setCreatedTime(1_700_000_000_123L);
        task.setTitle("Maps updated");
        task.summary = "3 maps";
        // The version 2 layout below stores the icon as its name, and the drawable id set here
        // still comes back the same.
        task.setIconRes(R.drawable.ic_download);
        task.setDetails("Oak wood, Ash valley");
        task.setUrl("https://example.org/n/7");
        task.setAppName("Field app");
        task.setPriority(1);
        task.setExpireTime(1_800_000_000_000L);
        task.setIconSize(ImageSize.SMALL);
        task.setDescription("about");
        task.setDismissible(true);
        task.setActionLabel("Open");
        ObjectWriter out = new ObjectWriter();
        task.write(out);

        TaskInfo read = new TaskInfo();
        read.read(new ObjectReader(out.toByteArray()));

        assertEquals("news-7", read.getTaskId());
        assertEquals(1_700_000_000_123L, read.getCreatedTime());
        assertEquals("Maps updated", read.getTitle());
        assertEquals("3 maps", read.summary);
        assertEquals(R.drawable.ic_download, read.getIconRes());
        assertEquals("Oak wood, Ash valley", read.getDetails());
        assertEquals("https://example.org/n/7", read.getUrl());
        assertEquals("Field app", read.getAppName());
        assertEquals(1, read.getPriority());
        assertEquals(1_800_000_000_000L, read.getExpireTime());
        assertEquals(ImageSize.SMALL, read.getIconSize());
        assertEquals("about", read.getDescription());
        assertTrue(read.getDismissible());
        assertEquals("Open", read.getActionLabel());
        assertEquals(ActionState.INFO, read.getState());
    }

    /**
     * A task stored as version 2 (before expiry, icon size, description, dismissible and label
     * were stored) keeps those defaults, and an icon name the app no longer has becomes the
     * info icon.
     */
    @Test
    public void olderStoredTaskKeepsDefaultsForLaterFields() {
        // The body is laid out as a version 2 stream holds it: id, created time, title, an empty
        // string, icon name, details, an empty string, app name and two ints, the first being the
        // priority.
        ObjectWriter body = new ObjectWriter();
        body.writeString("old-1");
        body.writeLong(42L);
        body.writeString("Old news");
        body.writeString("");
        body.writeString("ic_no_such_icon");
        body.writeString("d");
        body.writeString("");
        body.writeString("Old app");
        body.writeInt(2);
        body.writeInt(5);

        TaskInfo read = new TaskInfo();
        // VersionedStream.frame marks the body as version 2, so read stops after the version 2
        // fields and leaves the later ones at their defaults.
        read.read(new ObjectReader(VersionedStream.frame(2, body)));

        assertEquals("old-1", read.getTaskId());
        assertEquals("Old app", read.getAppName());
        assertEquals(2, read.getPriority());
        // The stored name ic_no_such_icon matches no drawable, so the icon falls back to
        // ic_info_outline.
        assertEquals(R.drawable.ic_info_outline, read.getIconRes());
        assertEquals(Long.MAX_VALUE, read.getExpireTime());
        assertEquals(ImageSize.BIG, read.getIconSize());
        assertEquals("", read.getDescription());
        assertFalse(read.getDismissible());
        assertEquals("Read more", read.getActionLabel());
    }
}
