/*
 * Compose content for the enumeration selection fragment, chosen by mode. Both branches read
 * change flags from the third argument and the composer from the second. They skip the group when
 * nothing changed and the composer allows skipping. Otherwise mode 0 wraps a fragment-bound lambda
 * in SplitPane, and the other mode places a search icon whose click action is remembered per
 * fragment.
 */
package app.enumeration;

import com.dradenia.gis.t4gis.R;

import compose.ComposableLambdas;

import app.request.VoidValue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import app.lambda.MultiLambda;


import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

// Mode 0 draws the dialog body, any other mode draws the search action button.
public final class AttributePickerContent implements Function3 {

    public final int mode;
    public final EnumerationsSelectionFragment picker;

    public AttributePickerContent(EnumerationsSelectionFragment fragment, int mode) {
        this.mode = mode;
        this.picker = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        VoidValue unit = VoidValue.INSTANCE;
        EnumerationsSelectionFragment fragment = this.picker;
        switch (mode) {
            case 0: {
                int intValue = ((Integer) obj3).intValue();
                // Masking with 17 keeps bits 0 and 4, and only a result of 16 counts as unchanged:
                // flags 16 may skip, while 0 or 17 always recompose.
                boolean changed = (intValue & 17) != 16;
                ComposerImpl composerImpl = (ComposerImpl) obj2;
                if (changed || !composerImpl.getSkipping()) {
                    ComposablesKt.SplitPane(ComposableLambdas.composableLambda(373275873, new MultiLambda(fragment, 12), composerImpl), null, null, null, null, composerImpl, 6, 30);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                int intValue = ((Integer) obj3).intValue();
                boolean changed = (intValue & 17) != 16;
                ComposerImpl composerImpl = (ComposerImpl) obj2;
                if (changed || !composerImpl.getSkipping()) {
                    ResourceImage searchIcon = new ResourceImage(R.drawable.ic_search, null, 6);
                    boolean hasChanged = composerImpl.changed(fragment);
                    Object remembered = composerImpl.rememberedValue();
                    // AttributePickerActions in mode 3 falls to its default branch and starts a
                    // search with an empty query. It is created only on first composition or when
                    // the fragment instance changes; otherwise the remembered one is reused.
                    if (hasChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new AttributePickerActions(fragment, 3);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    ComposablesKt.showDropdownMenu(searchIcon, null, false, null, (Function0) remembered, composerImpl, 0, 62);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

}
