/*
 * A shared Function2 with no fields that, given a Composer and an int, opens a replace group and
 * returns what Utils.createWithFlag builds with false and Color2.DEFAULT.
 */
package app.support;

import app.ui.Utils;

import app.ui.delegate.Color2;


import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class PreviewContent implements Function2 {

    public static final PreviewContent instance = new PreviewContent();

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer)o;
        ((Number)o2).intValue();

        ComposerImpl composerImpl = (ComposerImpl)composer;
        // The constant key identifies this group to the composer.
        composerImpl.startReplaceGroup(-712501249);
        Object content = Utils.createWithFlag(composerImpl, false, Color2.DEFAULT);

        return content;
    }

}
