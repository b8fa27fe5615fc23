/*
 * Draws a tinted icon whose body is a SettingsComposable built from the stored menu item, styles,
 * progress and content, or skips the group when Compose reports nothing changed.
 */
package app.background;

import app.request.VoidValue;
import locus.ui.helpers.TrackUiHelpers;
import app.ui7.StyledText;
import app.ui7.MenuItemBase;

import com.dradenia.locus.settings.SettingsComposable;

import composables.ComposableLambdas;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;



public final class ProgressLambda implements Function3 {
    public final long backgroundColor;
    public final MenuItemBase provider;
    public final StyledText statusStyle;
    public final StyledText anchorStyle;
    public final Function3 progress;
    public final ComposableLambda content;
    public final Modifier contentVisibility;

    public ProgressLambda(long j, MenuItemBase menuItemBase, StyledText labelSpec, StyledText labelSpec2, Function3 composableFunction3, ComposableLambda composableLambda, Modifier layoutModifier) {
        this.backgroundColor = j;
        this.provider = menuItemBase;
        this.statusStyle = labelSpec;
        this.anchorStyle = labelSpec2;
        this.progress = composableFunction3;
        this.content = composableLambda;
        this.contentVisibility = layoutModifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Function0 function0 = (Function0) obj;
        Composer composer = (Composer) obj2;
        int flags = (Integer) obj3;
        // Fails fast with NullPointerException when the callback is null.
        function0.getClass();
        // Only bits 0 and 4 are checked, and the value 16 means unchanged. Flags of 16 give 16, so
        // the group may skip; flags of 17 or 0 give a mismatch and force drawing.
        boolean changed = (flags & 17) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Even when the input is unchanged, drawing still happens if the composer is not currently
        // skipping.
        if (changed || !composerImpl.getSkipping()) {
            ComposableLambda body = ComposableLambdas.create(-1203041892, new SettingsComposable(this.provider, this.statusStyle, this.anchorStyle, this.progress, this.content, this.contentVisibility), composerImpl);
            // The newly created body goes to TintedIcon along with the background colour; the
            // first and last arguments are fixed values.
            TrackUiHelpers.TintedIcon(384, this.backgroundColor, composerImpl, body, false);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
    }
}
