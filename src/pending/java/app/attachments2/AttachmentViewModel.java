/*
 * Restores an attachment from the serialized bytes saved under "base_attachment" and reads only
 * the image bounds of the file at its URL to build a size label. Both results are computed once in
 * the constructor and exposed as final fields.
 */
package app.attachments2;

import android.graphics.BitmapFactory;

import androidx.lifecycle.SavedStateHandle;

import app.colors.BitmapUtils;
import app.dialog.EventViewModel;
import app.util8.ObjectReader;

import com.dradenia.android.library.attachments.data.BaseAttachment;

import java.io.File;

/** Читает вложение из сохранённого состояния и вычисляет текст размера изображения "ширина x высота". */
public final class AttachmentViewModel extends EventViewModel {
    public final BaseAttachment attachment;
    public final String sizeText;

    public AttachmentViewModel(SavedStateHandle handle) {
        // getClass serves as a null check: a null handle, or a missing saved entry below, throws
        // NullPointerException before any decoding.
        handle.getClass();
        BaseAttachment baseAttachment = new BaseAttachment();
        Object stored = handle.get("base_attachment");
        stored.getClass();
        // The stored value must be a byte array or the cast fails; read fills the fresh
        // BaseAttachment from it.
        baseAttachment.read(new ObjectReader((byte[]) stored));
        this.attachment = baseAttachment;
        BitmapUtils bitmapUtils = BitmapUtils.instance;
        String str = null;
        // The attachment URL is used directly as a local file path.
        BitmapFactory.Options readImageBounds = BitmapUtils.readImageBounds(new File(baseAttachment.getUrl()));
        // A size is produced only when bounds came back and both dimensions are positive. For
        // example, 640 and 480 give "640 x 480", while a width of 0 leaves sizeText null.
        if (readImageBounds != null && (readImageBounds = (readImageBounds.outWidth > 0 && readImageBounds.outHeight > 0) ? readImageBounds : null) != null) {
            str = readImageBounds.outWidth + " x " + readImageBounds.outHeight;
        }
        this.sizeText = str;
    }
}
