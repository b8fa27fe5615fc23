package changelog;

import app.dispatch.ComposeLambda;

import a2.Alignment;
import a2.LayoutModifier;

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

import g0.LayoutScope;

import app.support2.MapUtils;

import app.compose.lazy.Colors;

import i50.Function0;
import i50.Function1;

import i6.FragmentHost;

import app.layout2.ScreenCallback;

import java.util.ArrayList;
import java.util.List;

import app.common.AppContext;
import app.common.ResourceStrings;

import k1.Composer;
import k1.ComposerDefaults;
import k1.ComposerImpl;
import k1.EmptyMarker;
import k1.MutableState;
import k1.RecomposeScope;

import locus.ui.helpers.TrackUiHelpers;

import o50.SizePair;

import theme.AppTheme;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import u1.ComposableLambdas;

import app.sensor.listener.XmlStreamReader;

import x1.AuthHost;

import x9.AssetFiles;

public final class NewsScreens {
    public static final NewsScreens instance = new NewsScreens();

    /**
     * Returns the news items for versions above i up to i1 inclusive, or exactly i1 when both are
     * equal. So (100, 105) reads ids 101 to 105, and (105, 105) reads only 105.
     */
    public static ArrayList getNewsFromTo(int i, int i1) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        LogCategory category = LogCategory.GENERAL;
        if (category.level.priority <= 3) {
            ILogger logger = Logger.current;
            (logger == null ? defaultLogger : logger).debug(Logger.tag(category, null), "getNewsFromTo(" + i + ", " + i1 + ")", null);
        }
        String fileName = ResourceStrings.getString(R.string.param_assets_news_file_name);
        // localized news file first, the generic one as fallback
        String localizedPath = "various/" + fileName + "_" + AppLanguage.getCode() + ".xml";
        String defaultPath = "various/" + fileName + ".xml";
        // An empty localized file falls back to the generic one. If both are empty, the result is
        // an empty list.
        byte[] data = AssetFiles.readBytes(localizedPath);
        if (data.length == 0) {
            data = AssetFiles.readBytes(defaultPath);
        }
        ArrayList list = new ArrayList<>();
        if (data.length != 0) {
            SizePair range = i == i1 ? new SizePair(i, i1, 1) : new SizePair(i + 1, i1, 1);
            int versionCode;
            try {
                Context context = AppContext.get();
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                LogCategory errorCategory = LogCategory.GENERAL;
                if (errorCategory.level.priority <= 6) {
                    ILogger logger = Logger.current;
                    (logger == null ? defaultLogger : logger).error(Logger.tag(errorCategory, null), "versionCurrent", e);
                }
                // Without a readable version code, 0 is used, so newVersion holds only when i1 is
                // 0.
                versionCode = 0;
            }
            // When i1 is the installed version, the handler stops at the first id below i.
            boolean newVersion = i1 == versionCode;
            try {
                new XmlStreamReader(data).parse(new NewsXmlHandler(range, newVersion, i, i1, list));
            } catch (Exception e) {
                LogCategory errorCategory = LogCategory.GENERAL;
                if (errorCategory.level.priority <= 6) {
                    ILogger logger = Logger.current;
                    (logger != null ? logger : defaultLogger).error(Logger.tag(errorCategory, null), "getNewsFromTo(" + i + ", " + i1 + ")", e);
                }
                // A parse error drops any items already gathered. Callers get an empty list, never
                // null.
                list.clear();
                return list;
            }
        }
        return list;
    }

    public final void newsList(FragmentHost fragmentHost, List items, Colors colors, LayoutScope layoutScope, LayoutModifier layoutModifier, Composer n0, int n1) {
        int n4;
        LayoutModifier modifier;
        ComposerImpl composer = (ComposerImpl) n0;
        composer.Y(-364207706);
        // Parameter bits are computed only when the caller left that slot at zero. 0x6000 always
        // sets the fifth slot.
        if ((n1 & 6) == 0) {
            n4 = (composer.h(fragmentHost) ? 4 : 2) | n1;
        }
        else {
            n4 = n1;
        }
        if ((n1 & 0x30) == 0) {
            n4 |= composer.h(items) ? 32 : 16;
        }
        if ((n1 & 0x180) == 0) {
            n4 |= composer.f(colors) ? 256 : 128;
        }
        if ((n1 & 0xC00) == 0) {
            n4 |= composer.f(layoutScope) ? 2048 : 1024;
        }
        int n5 = n4 | 0x6000;
        if (composer.O(n5 & 0x1, (n5 & 0x2493) != 0x2492)) {
            boolean changed = composer.h(items) | composer.h(fragmentHost);
            Object callback = composer.L();
            // A new ScreenCallback is built when either h check is true or the slot still holds
            // EMPTY. Otherwise the cached one is reused.
            if (changed || callback == ComposerDefaults.EMPTY) {
                callback = new ScreenCallback(10, items, fragmentHost);
                composer.h0(callback);
            }
            Function1 function2 = (Function1) callback;
            int value = (n5 >> 3);
            Alignment alignment = Alignment.DEFAULT;
            // Shifting by 3 moves each slot down one parameter to match composeTileLayer's order.
            // Colors' 0x380 becomes 0x70, layoutScope's 0x1C00 becomes 0x380, and the fifth slot's
            // 0xE000, shifted by 12, becomes 0xE.
            MapUtils.composeTileLayer(alignment, colors, layoutScope, null, null, null, false, null, function2, composer, value & 0x70 | value & 0x380 | n5 >> 0xC & 0xE,
                    0x1F8);
            // The restart block gets Alignment.DEFAULT after this pass, and the caller's
            // layoutModifier when skipped.
            modifier = alignment;
        }
        else {
            composer.R();
            modifier = layoutModifier;
        }

        RecomposeScope recomposeScope = composer.r();
        if (recomposeScope != null) {
            recomposeScope.block = new MultiBranchLambda(this, fragmentHost, items, colors, layoutScope, modifier, n1, 2);
        }
    }

    public final void newsItemRow(NewsItem item, boolean isExpanded, Function1 onItemClick, Composer composer, int flags) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.Y(1305602934);
        int n = (composer2.h(item) ? 4 : 2) | flags | (composer2.g(isExpanded) ? 32 : 16) | (composer2.h(onItemClick) ? 256 : 128);
        if (composer2.O(n & 0x1, (n & 0x93) != 0x92)) {
            final Object[] array = new Object[0];
            boolean expandedChanged = (n & 0x70) == 32;
            Object o = composer2.L();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            // The initial-state provider is rebuilt only when isExpanded's bits equal 32 or
            // nothing is cached.
            if (expandedChanged || o == empty) {
                o = new BooleanProvider(isExpanded);
                composer2.h0(o);
            }
            MutableState expandedState = (MutableState) AuthHost.c(array, (Function0) o, composer2, 0);
            long onBackground = ((theme.Colors) composer2.j(AppTheme.colorsLocal)).onBackground;
            boolean titleChanged = composer2.h(item) | composer2.e(onBackground);
            Object titleBuilder = composer2.L();
            // The title builder depends on item and the theme's onBackground color.
            if (titleChanged || titleBuilder == empty) {
                titleBuilder = new TitleTextLambda(item, onBackground, 3);
                composer2.h0(titleBuilder);
            }
            StyledText text = ComposablesKt.buildSpec((Function1) titleBuilder);
            boolean expanded = (Boolean) expandedState.getValue();
            boolean stateChanged = composer2.f(expandedState);
            Object onToggle = composer2.L();
            if (stateChanged || onToggle == empty) {
                onToggle = new SizeCallback(expandedState, 7);
                composer2.h0(onToggle);
            }
            TrackUiHelpers.ArrowToggleButton(text, expanded, (Function1) onToggle, null,
                    ComposableLambdas.d(-1754784363, new ComposeLambda(20, item, onItemClick), composer2), composer2, 196608);
        }
        else {
            composer2.R();
        }
        final RecomposeScope r = composer2.r();
        if (r != null) {
            r.block = new ActionLambda(this, item, isExpanded, onItemClick, flags);
        }
    }
}
