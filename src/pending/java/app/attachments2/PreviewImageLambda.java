/*
 * Draws one of two views of the attachment held by the fragment's AttachmentViewModel. Variant 0
 * shows its URL as text; any other variant loads a bitmap from that URL and draws it. The view
 * model is fetched from the fragment's delegate only when the content is drawn, not when this
 * object is built.
 */
package app.attachments2;

import app.colors.ButtonStyle;
import app.contentprovider.CacheFileHelper;
import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

/** Показывает путь вложения (вариант 0) или его изображение (вариант 1). */
public final class PreviewImageLambda implements Function2 {
    /**
     * 0 selects the URL text; every other value selects the image.
     */
    public final int variant;
    public final AttachmentDetailsFragment controller;

    public PreviewImageLambda(AttachmentDetailsFragment attachmentDetailsFragment, int variant) {
        this.variant = variant;
        this.controller = attachmentDetailsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        AttachmentDetailsFragment attachmentDetailsFragment = this.controller;
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Skips only when mask & 3 equals 2 and the composer may skip. A mask of 2 skips,
                // while 0 or 1 draws.
                if (!((intValue & 3) != 2 || !((ComposerImpl) composer).getSkipping())) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    composerImpl.skipToGroupEnd();
                } else {
                    // The delegate value must be an AttachmentViewModel, or the cast throws
                    // ClassCastException.
                    String str = ((AttachmentViewModel) attachmentDetailsFragment.viewModelDelegate.getValue()).attachment.getUrl();
                    ComposablesKt.configurableSurface(new StyledText(str, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, (ComposerImpl) composer, 8, 0, 32766);
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                if (!((intValue & 3) != 2 || !((ComposerImpl) composer2).getSkipping())) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    composerImpl2.skipToGroupEnd();
                } else {
                    String str2 = ((AttachmentViewModel) attachmentDetailsFragment.viewModelDelegate.getValue()).attachment.getUrl();
                    ButtonStyle buttonStyle = ButtonStyle.DEFAULT;
                    // getClass throws NullPointerException if DEFAULT is null, before any bitmap
                    // is loaded.
                    buttonStyle.getClass();
                    // The bitmap is loaded during composition on every call that is not skipped,
                    // and it goes straight into BitmapImageParams.
                    StatusIconKt.drawAvatarImage(new BitmapImageParams(CacheFileHelper.loadBitmap(str2, buttonStyle), null, 6), null, null, null, null, (ComposerImpl) composer2, 8, 30);
                }
                return unit;
        }
    }
}
