/*
 * Loads changelog news from an XML asset and renders it with Compose. getNewsFromTo reads the
 * language-specific or generic news file and works out the version range. It also checks whether
 * the target version is the installed one, then hands both results to NewsXmlHandler, which fills
 * the returned list. newsList lays the items out through MapUtils.composeTileLayer with a
 * remembered callback. newsItemRow draws one item as an arrow toggle whose expanded state is
 * seeded by BooleanProvider.
 */
package changelog;

import app.dispatch.ComposeLambda;

import androidx.compose.ui.Modifier;

import android.content.Context;

import app.async2.SizeCallback;

import app.ui.ActionLambda;
import app.ui.MultiBranchLambda;
import app.ui.TitleTextLambda;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.lang.AppLanguage;

import androidx.compose.foundation.layout.PaddingValues;

import app.support2.MapUtils;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.fragment.app.FragmentActivity;

import app.layout2.ScreenCallback;

import java.util.ArrayList;
import java.util.List;

import app.common.AppContext;
import app.common.ResourceStrings;

import androidx.compose.runtime.ScopeUpdateScope;

import locus.ui.helpers.TrackUiHelpers;

import o50.SizePair;

import theme.AppTheme;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import u1.ComposableLambdas;

import app.sensor.listener.XmlStreamReader;

import x1.AuthHost;

import x9.AssetFiles;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;

public final class NewsScreens {
    public static final NewsScreens instance = new NewsScreens();

    /**
     * Returns news for the versions after i up to i1, or only version i1 when both are equal. The
     * result is empty when neither asset has bytes or parsing throws.
     */
    public static ArrayList getNewsFromTo(int i, int i1) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        LogCategory category = LogCategory.GENERAL;
        // Debug output is written only when the general category's minimum priority is 3 or lower.
        // The global logger is used when it is set, and the default logger otherwise.
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null), "getNewsFromTo(" + i + ", " + i1 + ")");
        }
        String fileName = ResourceStrings.getString(R.string.param_assets_news_file_name);
        // localized news file first, the generic one as fallback
        String localizedPath = "various/" + fileName + "_" + AppLanguage.getCode() + ".xml";
        String defaultPath = "various/" + fileName + ".xml";
        byte[] data = AssetFiles.readBytes(localizedPath);
        // An empty array counts as a missing file, so a language without its own news file falls
        // back to the generic one.
        if (data.length == 0) {
            data = AssetFiles.readBytes(defaultPath);
        }
        ArrayList list = new ArrayList<>();
        // If neither file yields bytes, parsing is skipped and the empty list is returned.
        if (data.length != 0) {
            // Example: (100, 105) gives the range 101 to 105, leaving out the version already
            // seen; (105, 105) gives 105 to 105, so the single version still shows.
            SizePair range = i == i1 ? new SizePair(i, i1, 1) : new SizePair(i + 1, i1, 1);
            int versionCode;
            try {
                Context context = AppContext.getApp();
                // If the package info cannot be read, the error is logged and versionCode becomes
                // 0, so newVersion then holds only when i1 is 0.
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                LogCategory errorCategory = LogCategory.GENERAL;
                if (errorCategory.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    (logger == null ? defaultLogger : logger).logError(Logger.buildTag(errorCategory, null), "versionCurrent", e);
                }
                versionCode = 0;
            }
            // When true, the handler stops parsing at the first update whose id is below i.
            boolean newVersion = i1 == versionCode;
            try {
                new XmlStreamReader(data).parse(new NewsXmlHandler(range, newVersion, i, i1, list));
            } catch (Exception e) {
                LogCategory errorCategory = LogCategory.GENERAL;
                if (errorCategory.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    (logger != null ? logger : defaultLogger).logError(Logger.buildTag(errorCategory, null), "getNewsFromTo(" + i + ", " + i1 + ")", e);
                }
                // Items gathered before the exception are dropped, so a parse failure returns an
                // empty list rather than a partial one.
                list.clear();
                return list;
            }
        }
        return list;
    }

    /**
     * Lays out the news items by passing the list state, the padding and a callback built from the
     * items and the host to MapUtils.composeTileLayer. When nothing relevant changed and the
     * composer may skip, the whole body is skipped instead.
     */
    public final void newsList(FragmentActivity fragmentHost, List items, LazyListState colors, PaddingValues layoutScope, Modifier layoutModifier, Composer n0, int n1) {
        int n4;
        Modifier modifier;
        ComposerImpl composer = (ComposerImpl) n0;
        composer.startRestartGroup(-364207706);
        // For each of the first four parameters, when the caller left its bits in n1 at zero, the
        // composer compares the argument with its previous value. It then sets the higher bit for
        // changed or the lower bit for unchanged.
        if ((n1 & 6) == 0) {
            n4 = (composer.changedInstance(fragmentHost) ? 4 : 2) | n1;
        }
        else {
            n4 = n1;
        }
        if ((n1 & 0x30) == 0) {
            n4 |= composer.changedInstance(items) ? 32 : 16;
        }
        if ((n1 & 0x180) == 0) {
            n4 |= composer.changed(colors) ? 256 : 128;
        }
        if ((n1 & 0xC00) == 0) {
            n4 |= composer.changed(layoutScope) ? 2048 : 1024;
        }
        // The 0x6000 bits are set unconditionally, so layoutModifier is never compared.
        int n5 = n4 | 0x6000;
        // Skipping needs every slot masked by 0x2493 to read 0x2492, meaning all the checked
        // parameters are unchanged, and the composer must also allow skipping.
        if ((n5 & 0x2493) != 0x2492 || !composer.getSkipping()) {
            boolean changed = composer.changedInstance(items) | composer.changedInstance(fragmentHost);
            Object callback = composer.rememberedValue();
            // The callback is rebuilt when items or fragmentHost changed identity, or when nothing
            // has been remembered yet. Otherwise the remembered callback is reused across
            // recompositions.
            if (changed || callback == Composer.Companion.getEmpty()) {
                callback = new ScreenCallback(10, items, fragmentHost);
                composer.updateRememberedValue(callback);
            }
            Function1 function2 = (Function1) callback;
            int value = (n5 >> 3);
            Alignment alignment = Alignment.DEFAULT;
            // The flags are repacked for the callee. Shifting by 3 moves the bits for colors
            // (0x180) into 0x70 and the bits for layoutScope (0xC00) into 0x380. Shifting by 12
            // moves the fixed 0x6000 bits into 0xE for the alignment argument.
            MapUtils.composeTileLayer(alignment, colors, layoutScope, null, null, null, false, null, function2, composer, value & 0x70 | value & 0x380 | n5 >> 0xC & 0xE,
                    0x1F8);
            modifier = alignment;
        }
        else {
            composer.skipToGroupEnd();
            modifier = layoutModifier;
        }

        // The restart lambda captures the original n1, not n5, so a rerun repeats the same change
        // checks.
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new MultiBranchLambda(this, fragmentHost, items, colors, layoutScope, modifier, n1, 2));
        }
    }

    /** Same as {@link #newsItemRow}. */
    public final void showNewsItem(NewsItem item, boolean isExpanded, Function1 onItemClick, Composer composer, int flags) {
        newsItemRow(item, isExpanded, onItemClick, composer, flags);
    }

    /**
     * Draws one news item as an ArrowToggleButton. The title comes from TitleTextLambda, the
     * expanded flag lives in a remembered MutableState, and the expanded content is a
     * ComposeLambda over the item and onItemClick.
     */
    public final void newsItemRow(NewsItem item, boolean isExpanded, Function1 onItemClick, Composer composer, int flags) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(1305602934);
        // All three parameters are compared on every call, whatever bits the caller passed in
        // flags.
        int n = (composer2.changedInstance(item) ? 4 : 2) | flags | (composer2.changed(isExpanded) ? 32 : 16) | (composer2.changedInstance(onItemClick) ? 256 : 128);
        if ((n & 0x93) != 0x92 || !composer2.getSkipping()) {
            final Object[] array = new Object[0];
            // This is true only when isExpanded compared as changed, so a new initial value from
            // the caller replaces the factory.
            boolean expandedChanged = (n & 0x70) == 32;
            Object o = composer2.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (expandedChanged || o == empty) {
                o = new BooleanProvider(isExpanded);
                composer2.updateRememberedValue(o);
            }
            // AuthHost.c receives an empty key array and the BooleanProvider factory and returns
            // the state holding the expanded flag. Later toggles change this state, not
            // isExpanded.
            MutableState expandedState = (MutableState) AuthHost.c(array, (Function0) o, composer2, 0);
            long onBackground = ((theme.Colors) composer2.consume(AppTheme.colorsLocal)).onBackground;
            // The title builder is recreated when the item instance or the theme's onBackground
            // color changes, so a theme switch recolors the text.
            boolean titleChanged = composer2.changedInstance(item) | composer2.changed(onBackground);
            Object titleBuilder = composer2.rememberedValue();
            if (titleChanged || titleBuilder == empty) {
                titleBuilder = new TitleTextLambda(item, onBackground, 3);
                composer2.updateRememberedValue(titleBuilder);
            }
            StyledText text = ComposablesKt.buildSpec((Function1) titleBuilder);
            boolean expanded = (Boolean) expandedState.getValue();
            boolean stateChanged = composer2.changed(expandedState);
            Object onToggle = composer2.rememberedValue();
            // The toggle callback is bound to this state object and is recreated only when the
            // state instance changes.
            if (stateChanged || onToggle == empty) {
                onToggle = new SizeCallback(expandedState, 7);
                composer2.updateRememberedValue(onToggle);
            }
            TrackUiHelpers.ArrowToggleButton(text, expanded, (Function1) onToggle, null,
                    ComposableLambdas.d(-1754784363, new ComposeLambda(20, item, onItemClick), composer2), composer2, 196608);
        }
        else {
            composer2.skipToGroupEnd();
        }
        // Reruns call newsItemRow again through ActionLambda with the original flags.
        final ScopeUpdateScope r = composer2.endRestartGroup();
        if (r != null) {
            r.updateScope(new ActionLambda(this, item, isExpanded, onItemClick, flags));
        }
    }
}
