/*
 * Supplies three composable slots for the attachment details dialog, chosen by variant. Each
 * branch takes a scope, a Composer and a change mask, and either skips the group or emits its
 * content. The fragment reference is shared by all branches and passed on to the nested
 * PreviewImageLambda instances, which read the fragment's view model when they draw.
 */
package app.attachments2;

import app.background.DialogType;
import app.listitem.ComposeListItem;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;

import g0.u_2;

import kotlin.jvm.functions.Function3;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;


/** Содержимое диалога деталей вложения: заголовок, кнопка закрытия и строка списка. */
public final class DetailsDialogLambda implements Function3 {
    /**
     * 0 selects the header, 1 the close control, and any other value the list row.
     */
    public final int variant;
    public final AttachmentDetailsFragment controller;

    public DetailsDialogLambda(AttachmentDetailsFragment attachmentDetailsFragment, int variant) {
        this.variant = variant;
        this.controller = attachmentDetailsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        AttachmentDetailsFragment attachmentDetailsFragment = this.controller;
        // The third argument is the change mask and must be an Integer.
        int intValue = ((Integer) obj3).intValue();
        switch (this.variant) {
            case 0:
                u_2 scope = (u_2) obj;
                Composer composer = (Composer) obj2;
                // getClass throws NullPointerException for a null scope before anything is drawn.
                scope.getClass();
                // Skips only when mask & 17 equals 16 and the composer may skip. A mask of 16
                // skips, while 17 or 0 draws, because a set bit 0 or a clear bit 4 breaks the
                // match.
                if (!((intValue & 17) != 16 || !((ComposerImpl) composer).getSkipping())) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    composerImpl.skipToGroupEnd();
                } else {
                    // Called with the same composer before SearchActions, so it runs inside this
                    // group ahead of the header.
                    attachmentDetailsFragment.createLayoutConfig((ComposerImpl) composer);
                    // The title comes from the details string resource, and the icon is taken from
                    // the INFO dialog type.
                    ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.details, new StyledText[0], 0L, 252), DialogType.INFO.icon, null, null, 0L, 0L, null, (ComposerImpl) composer, 64, 248);
                }
                return unit;
            case 1:
                u_2 scope2 = (u_2) obj;
                Composer composer2 = (Composer) obj2;
                scope2.getClass();
                if (!((intValue & 17) != 16 || !((ComposerImpl) composer2).getSkipping())) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    composerImpl2.skipToGroupEnd();
                } else {
                    // The fragment itself is passed as the first argument of CloseDialog.
                    ComposablesKt.CloseDialog(attachmentDetailsFragment, null, null, false, null, null, false, null, null, false, null, (ComposerImpl) composer2, 0, 8190);
                }
                return unit;
            default:
                // This branch expects a different scope type from the other two. Passing the wrong
                // one throws ClassCastException before the skip check.
                i0.c_2 itemScope = (i0.c_2) obj;
                Composer composer3 = (Composer) obj2;
                itemScope.getClass();
                if (!((intValue & 17) != 16 || !((ComposerImpl) composer3).getSkipping())) {
                    ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                    composerImpl3.skipToGroupEnd();
                } else {
                    // The file icon fills the first slot. The path text (PreviewImageLambda
                    // variant 0) and the image (variant 1) are wrapped through composableLambda on
                    // this composer, each with its own fixed integer and with tracking on.
                    ComposeListItem.EmptySlot(AttachmentIcons.fileIcon, ComposableLambdaKt.composableLambda((ComposerImpl) composer3, 1184322235, true, new PreviewImageLambda(attachmentDetailsFragment, 0)), null, ComposableLambdaKt.composableLambda((ComposerImpl) composer3, -242969351, true, new PreviewImageLambda(attachmentDetailsFragment, 1)), null, false, 0.0f, null, false, false, null, (ComposerImpl) composer3, 3126, 0, 2036);
                }
                return unit;
        }
    }
}
