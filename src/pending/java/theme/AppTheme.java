/*
 * Supplies the app theme to Compose content through three static composition locals for colors,
 * shapes and typography. ApplyTheme decides whether to use dark colors. The caller can pass that
 * choice, or, when the darkTheme default is requested, it is read from a list preference.
 * ApplyTheme then picks the matching palette from the application's theme and provides colors, a
 * content color and typography around the given content. colors() reads the palette back inside
 * that content, and wrap only forwards to ApplyTheme.
 */
package theme;

import app.ui2.ComposableAction;
import app.background.FactoryProvider;
import app.backup.ComposeLambda2;
import com.dradenia.android.library.androidCore.settings.values.PrefList;
import app.common.AppContext;
import app.lang.LazyPrefs;
import locus.ui.helpers.TrackUiHelpers;
import messages.MessageBuilder;
import theme.ContentColors;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import app.tasks.ModifierHelpers;
import app.ui.LocalDefaults;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * This file gather static properties of theme for application.
 */
public abstract class AppTheme {
    /**
     * These are static locals: replacing a provided value recomposes everything below the
     * provider, not only the readers, so they suit values that change rarely, such as a whole
     * palette.
     */
    public static final ProvidableCompositionLocal<Colors> colorsLocal;
    public static final ProvidableCompositionLocal<Shapes> shapesLocal;
    public static final ProvidableCompositionLocal<Typography> typographyLocal;

    static {
        // Each local gets its own factory, which supplies the value readers see when no provider
        // sits above them; ApplyTheme does not provide shapesLocal, so under it readers get this
        // factory value unless other code provides one.
        FactoryProvider colorsFactory = new FactoryProvider(6);
        colorsLocal = CompositionLocalKt.staticCompositionLocalOf(colorsFactory);
        FactoryProvider shapesFactory = new FactoryProvider(7);
        shapesLocal = CompositionLocalKt.staticCompositionLocalOf(shapesFactory);
        FactoryProvider typographyFactory = new FactoryProvider(8);
        typographyLocal = CompositionLocalKt.staticCompositionLocalOf(typographyFactory);
    }
    /**
     * Both aliases are the same object as colorsLocal, so a value provided through any of the
     * three names is seen through all of them.
     */
    public static final ProvidableCompositionLocal<Colors> LocalColors = colorsLocal;
    public static final ProvidableCompositionLocal<Colors> localColors = colorsLocal;

    /**
     * The colors the nearest ApplyTheme provides to the current composition.
     */
    public static final Colors colors(Composer composer) {
        // With no provider above the caller, consume returns the factory default instead of
        // failing.
        return (Colors) composer.consume(colorsLocal);
    }

    /**
     * Wraps content in the app theme (see {@link #ApplyTheme}).
     */
    public static final void wrap(boolean darkTheme, ComposableLambda content, Composer composer, int changed, int defaultMask) {
        ApplyTheme(darkTheme, content, composer, changed, defaultMask);
    }

    public static final void ApplyTheme(boolean darkTheme, ComposableLambda content, Composer composer, int changed, int defaultMask) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(1809212260);
        int realDirty;
        // Mask 6 holds the caller's change bits for darkTheme; when they are zero they are
        // computed here as 4 if the argument differs from the last call, otherwise 2, and always 2
        // when the default is used, since the passed value is ignored then.
        if ((changed & 6) == 0) {
            realDirty = (((defaultMask & 1) == 0 && impl.changed(darkTheme)) ? 4 : 2) | changed;
        } else {
            realDirty = changed;
        }
        // The body is skipped only when the bits under mask 19 equal 18 and the composer allows
        // skipping; for example changed=0 with an unchanged darkTheme gives realDirty=2, and
        // 2&19=2, so the body still runs.
        if ((realDirty & 19) != 18 || !impl.getSkipping()) {
            impl.startDefaults();
            if ((changed & 1) != 0 && !impl.getSkipping()) {
                impl.skipToGroupEnd();
            } else if ((defaultMask & 1) != 0) {
                // 1 forces light colors, 2 forces dark colors, anything else follows the system
                int parseInt = Integer.parseInt((String) TrackUiHelpers.rememberPrefState((PrefList) LazyPrefs.lazyPrefA.getValue(), impl).getValue());
                if (parseInt != 1) {
                    if (parseInt != 2) {
                        // Each branch opens its own replaceable group, even an empty one, so
                        // switching between preference values keeps the slot table aligned for the
                        // groups that follow.
                        impl.startReplaceableGroup(2091713197);
                        darkTheme = ModifierHelpers.isDarkTheme(impl);
                        impl.endReplaceableGroup();
                    } else {
                        impl.startReplaceableGroup(418477363);
                        impl.endReplaceableGroup();
                        darkTheme = true;
                    }
                } else {
                    impl.startReplaceableGroup(418525016);
                    impl.endReplaceableGroup();
                    darkTheme = false;
                }
            }
            impl.endDefaults();
            // The palette is fetched from the application object every time the body runs, so
            // changes there show on the next recomposition.
            Colors colors = !darkTheme ? AppContext.getApp().getTheme().light : AppContext.getApp().getTheme().dark;
            Typography typography = theme.Typography.typography;
            ProvidedValue[] layerDbViewModelArr = new ProvidedValue[3];
            layerDbViewModelArr[0] = colorsLocal.provides(colors);
            ProvidableCompositionLocal contentLocal = LocalDefaults.defaults;
            // The default content color is the onBackground of the palette chosen just above.
            layerDbViewModelArr[1] = ContentColors.provideContentColor(colors.onBackground, contentLocal);
            layerDbViewModelArr[2] = typographyLocal.provides(typography);
            CompositionLocalKt.CompositionLocalProvider(layerDbViewModelArr, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(impl, -1996007388, true, new ComposeLambda2(colors, typography, content, 18)), impl, 56);
        } else {
            impl.skipToGroupEnd();
        }
        ScopeUpdateScope end = impl.endRestartGroup();
        // A null scope means nothing read here can trigger a recomposition; otherwise the restart
        // lambda re-runs ApplyTheme with the same flags, and because defaultMask is unchanged, the
        // preference is read again.
        if (end != null) {
            end.updateScope(new ComposableAction(darkTheme, content, changed, defaultMask, 1));
        }
    }

}
