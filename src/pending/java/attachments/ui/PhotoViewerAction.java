package attachments.ui;

import android.content.Context;

import app.attachments.AttachmentType;
import app.media.AppUtils;
import app.work.AppHelper;

import com.dradenia.android.library.attachments.data.Attachment;

import i50.a_2;
import i50.k;

import i6.x_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.request.z_2;

public final class PhotoViewerAction implements a_2 {
    public final k onSelected;
    public final Attachment attachment;
    public final List attachments;
    public final Context context;

    public PhotoViewerAction(k onSelected, Attachment attachment, List attachments, Context context) {
        this.onSelected = onSelected;
        this.attachment = attachment;
        this.attachments = attachments;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // The callback is optional. It is told about the chosen attachment before the viewer
        // opens.
        if (onSelected != null) {
            onSelected.invoke(attachment);
        }

        // Only PHOTO attachments go to the viewer, so the start index below counts positions
        // within this filtered list.
        ArrayList photos = new ArrayList<>();
        Iterator iterator = attachments.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((Attachment) item).getType() == AttachmentType.PHOTO) {
                photos.add(item);
            }
        }
        x_2 host = AppUtils.getFragmentHost(context, false);
        // If the chosen attachment is not a photo, indexOf returns -1 as the start index.
        AppHelper.showAttachments(host, photos, photos.indexOf(attachment), 116);
        return z_2.a;
    }
}
