package app.attachments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Type of an attachment file added in the attachments panel (PanelAttachments.addFile and the
 * track recording's .media record take it from the file's path).
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTypeTest {

    @Test
    public void voiceRecordingPickedAsAudioStaysAudio() {
        // The audio picker offers the .3gp voice recordings (audio/3gpp in the app's table).
        assertEquals(AttachmentType.AUDIO, AttachmentType.mediaTypeOf("/data/attachments/voice.3gp"));
        assertEquals(AttachmentType.VIDEO, AttachmentType.mediaTypeOf("/data/attachments/clip.mp4"));
    }
}
