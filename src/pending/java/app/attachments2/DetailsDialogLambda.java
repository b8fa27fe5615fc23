package app.attachments2;

import app.background.DialogType;
import app.listitem.ComposeListItem;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;

import g0.u_2;

import kotlin.jvm.functions.Function3;

import k1.h0_2;
import k1.l_2;

import kotlin.Unit;

import u1.h_2;

/** Содержимое диалога деталей вложения: заголовок, кнопка закрытия и строка списка. */
public final class DetailsDialogLambda implements Function3 {
    /**
     * Variant 0 draws the header, 1 draws the close button, and any other value draws the list
     * row.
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
        // obj3 carries the int flags. Here the second O argument is (flags & 17) != 16, unlike the
        // 3/2 test in two-argument lambdas.
        int intValue = ((Integer) obj3).intValue();
        switch (this.variant) {
            case 0:
                u_2 scope = (u_2) obj;
                l_2 composer = (l_2) obj2;
                // getClass() throws NullPointerException if the scope is null, before anything is
                // drawn.
                scope.getClass();
                if (!((h0_2) composer).O(intValue & 1, (intValue & 17) != 16)) {
                    h0_2 composerImpl = (h0_2) composer;
                    composerImpl.R();
                } else {
                    // createLayoutConfig runs first, in the same pass as SearchActions.
                    attachmentDetailsFragment.createLayoutConfig((h0_2) composer);
                    ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.details, new StyledText[0], 0L, 252), DialogType.INFO.icon, null, null, 0L, 0L, null, (h0_2) composer, 64, 248);
                }
                return unit;
            case 1:
                u_2 scope2 = (u_2) obj;
                l_2 composer2 = (l_2) obj2;
                scope2.getClass();
                if (!((h0_2) composer2).O(intValue & 1, (intValue & 17) != 16)) {
                    h0_2 composerImpl2 = (h0_2) composer2;
                    composerImpl2.R();
                } else {
                    ComposablesKt.CloseDialog(attachmentDetailsFragment, null, null, false, null, null, false, null, null, false, null, (h0_2) composer2, 0, 8190);
                }
                return unit;
            default:
                i0.c_2 itemScope = (i0.c_2) obj;
                l_2 composer3 = (l_2) obj2;
                itemScope.getClass();
                if (!((h0_2) composer3).O(intValue & 1, (intValue & 17) != 16)) {
                    h0_2 composerImpl3 = (h0_2) composer3;
                    composerImpl3.R();
                } else {
                    // The row uses fileIcon. PreviewImageLambda variant 0 supplies the path text
                    // and variant 1 the image.
                    ComposeListItem.EmptySlot(AttachmentIcons.fileIcon, h_2.d(1184322235, new PreviewImageLambda(attachmentDetailsFragment, 0), (h0_2) composer3), null, h_2.d(-242969351, new PreviewImageLambda(attachmentDetailsFragment, 1), (h0_2) composer3), null, false, 0.0f, null, false, false, null, (h0_2) composer3, 3126, 0, 2036);
                }
                return unit;
        }
    }
}
