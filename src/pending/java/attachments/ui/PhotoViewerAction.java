/*
 * Click action that reports the chosen attachment, then opens a viewer over only the photo
 * attachments, starting at the clicked one. The activity is found from the stored context.
 */
package attachments.ui;

import android.content.Context;

import app.attachments.AttachmentType;
import app.media.AppUtils;
import app.work.AppHelper;

import com.dradenia.android.library.attachments.data.Attachment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

public final class PhotoViewerAction implements Function0 {
    public final Function1 onSelected;
    public final Attachment attachment;
    public final List attachments;
    public final Context context;

    public PhotoViewerAction(Function1 onSelected, Attachment attachment, List attachments, Context context) {
        this.onSelected = onSelected;
        this.attachment = attachment;
        this.attachments = attachments;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // The selection callback is optional; the viewer opens even without it.
        if (onSelected != null) {
            onSelected.invoke(attachment);
        }

        // Keeps only PHOTO attachments, in their original order, so the viewer index matches this
        // filtered list.
        ArrayList photos = new ArrayList<>();
        Iterator iterator = attachments.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((Attachment) item).getType() == AttachmentType.PHOTO) {
                photos.add(item);
            }
        }
        FragmentActivity host = app.util.ContextUtils.findActivity(context, false);
        // indexOf returns -1 when the clicked attachment is not a photo or is absent from the
        // list.
        AppHelper.showAttachments(host, photos, photos.indexOf(attachment), 116);
        return Unit.INSTANCE;
    }
}
