/*
 * Renders the public debug tools as Jetpack Compose UI: a full settings list and a single entry
 * card for it. RenderSettingsScreen builds a list of item descriptors, remembers it across
 * recompositions and passes a content lambda over it to MapUtils.composeTileLayer. Some sections
 * appear only when the maps feature is enabled or a support email is set. RenderPublicToolsSection
 * draws the icon card and remembers its click wrapper. Both register restart scopes that call them
 * again with the same arguments.
 */
package app.debugtools;

import app.attributetable.ComposeLambda;
import app.backup.SettingsValueSetter;
import app.collections.ItemListBuilder;
import app.compose.lazy.Colors;
import app.dialog.SidePanelActivity;
import app.dispatch.DispatchLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.gis.GisUtils;
import app.items.HeaderItemConfigurator;
import app.lang.LazyPrefs;
import app.layout.Alignment;
import app.listitem.ListItemParams;
import app.menu.MapDeletionBuilder;
import app.playservices.PlayServicesChecker;
import app.premium.Restrictions;
import app.project.DispatchFunction;
import app.remoteconfig.RemoteConfigKeys;
import app.request.SynchronizedLazy;
import app.support2.MapUtils;
import app.tasks.ModifierHelpers;
import app.text.StringUtils;
import app.ui9.ReleaseChannel;
import locus.ui.helpers.TrackUiHelpers;
import app.ui.ActionWrapper;
import app.ui.ScreenContentLambda2;
import app.ui.content.ObservableState;
import app.ui.helpers.UiHelpers;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.PrefsExpert;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;

public final class PublicToolsScreen {
    public final ReleaseChannel section = ReleaseChannel.PUBLIC;

    public final void RenderSettingsScreen(SidePanelActivity activity, Colors colors, Modifier modifier,
            Function0 onAction, Composer composer, int changed) {
        // getClass() is called only for its null check: a null colors, modifier or onAction throws
        // NullPointerException here, while activity is not checked.
        colors.getClass();
        modifier.getClass();
        onAction.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1601146167);
        int dirty;
        // Each parameter has its own group of bits in changed and dirty. When the caller left a
        // group unset, the composer compares the value and records changed or unchanged: 4/2 for
        // activity, 32/16 for colors, 256/128 for modifier, 2048/1024 for onAction.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(activity) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(colors) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(onAction) ? 2048 : 1024;
        }
        // The body is skipped only when all four parameters read as unchanged, 2 + 16 + 128 + 1024
        // = 1170, and the composer allows skipping.
        if ((dirty & 0x493) != 1170 || !composerImpl.getSkipping()) {
            SynchronizedLazy prefLazy = PrefsExpert.prefSlotA;
            ObservableState settingState = TrackUiHelpers.rememberBooleanPref(
                    (PrefBoolean) PrefsExpert.prefSlotA.getValue(), composerImpl);
            ObservableState mapsState = TrackUiHelpers.rememberBooleanPref(
                    (PrefBoolean) LazyPrefs.lazyPrefB.getValue(), composerImpl);
            boolean settingValue = (Boolean) settingState.state.getValue();
            boolean mapsValue = (Boolean) mapsState.state.getValue();
            // The non-short-circuit | makes sure both values are recorded on every pass, so the
            // composer's slots stay in the same order.
            boolean invalid = composerImpl.changed(settingValue) | composerImpl.changed(mapsValue);
            // The items list is this group's first remembered value and the content lambda its
            // second; keeping that order lets each pass read back the right one.
            Object items = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // rebuild the items when one of the observed preferences changes
            if (invalid || items == empty) {
                ItemListBuilder builder = GisUtils.createBuffer();
                StyledText settingsTitle = new StyledText("Settings", 0);
                builder.add(new ListItemParams(-9223372036854775807L, new HeaderItemConfigurator(settingsTitle, 12)));
                builder.add(new ListItemParams(0L, new SettingsValueSetter(settingState, 15)));
                if (Restrictions.getFeatureMaps().isEnabled()) {
                    builder.add(new ListItemParams(0L, new DispatchLambda(mapsState, onAction, activity, 27)));
                }
                // The crash section needs a configured support email; its upload item also gets
                // the Play Services result, which decides whether that item is visible.
                if (!StringUtils.isEmpty(RemoteConfigKeys.uriSupportEmail.getValue())) {
                    StyledText crashTitle = new StyledText("Crash reporter", 0);
                    builder.add(new ListItemParams(-9223372036854775807L, new HeaderItemConfigurator(crashTitle, 12)));
                    builder.add(new ListItemParams(0L, new SettingsItemsConfigurator(0, activity)));
                    boolean playServicesAvailable = PlayServicesChecker.isPlayServicesAvailable(activity);
                    builder.add(new ListItemParams(0L,
                            new CrashReportItemsConfigurator(playServicesAvailable, onAction, activity, 0)));
                }
                if (Restrictions.getFeatureMaps().isEnabled()) {
                    StyledText betaTitle = new StyledText("BETA version", 0);
                    builder.add(new ListItemParams(-9223372036854775807L, new HeaderItemConfigurator(betaTitle, 12)));
                    builder.add(new ListItemParams(0L, new DispatchFunction(19)));
                    builder.add(new ListItemParams(0L, new DispatchFunction(20)));
                }
                // The finished list is stored, and later passes reuse it until one of the two
                // preference values changes.
                items = GisUtils.markTaken(builder);
                composerImpl.updateRememberedValue(items);
            }
            List list = (List) items;
            boolean listChanged = composerImpl.changedInstance(list);
            Object content = composerImpl.rememberedValue();
            if (listChanged || content == empty) {
                content = new MapDeletionBuilder(1, list);
                composerImpl.updateRememberedValue(content);
            }
            // Modifier's flags are shifted down by six into the first group and colors' flags stay
            // in the second, matching the callee's first two parameters; for example modifier
            // changed (256) and colors changed (32) give 4 | 32 = 36.
            MapUtils.composeTileLayer(modifier, colors, null, null, null, null, false, null,
                    (Function1) content, composerImpl, dirty >> 6 & 0xe | dirty & 0x70, 508);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        // A returned scope gets a lambda built from this object, the same arguments and the
        // original changed value, so a restart redraws with the same inputs.
        if (scope != null) {
            scope.updateScope(new ScreenContentLambda2(this, activity, colors, modifier, onAction, changed, 7));
        }
    }

    public final void RenderPublicToolsSection(int changed, Function0 onClick, Composer composer) {
        onClick.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-545913482);
        // Only onClick is tracked, in the lowest bits: 4 when its instance changed, 2 when it did
        // not.
        int dirty = (composerImpl.changedInstance(onClick) ? 4 : 2) | changed;
        int changedFlag = 1;
        if ((dirty & 3) != 2 || !composerImpl.getSkipping()) {
            ResourceImage icon = new ResourceImage(R.drawable.ic_web, null, 6);
            StyledText title = new StyledText("Public tools", 0);
            StyledText subtitle = new StyledText("Tools usable for final users to help with various debug", 0);
            // 1 only when dirty reports a changed onClick (4), which forces a new ActionWrapper
            // instead of the remembered one.
            int actionChanged = (dirty & 0xe) != 4 ? 0 : changedFlag;
            Object remembered = composerImpl.rememberedValue();
            if (actionChanged != 0 || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActionWrapper(10, onClick);
                composerImpl.updateRememberedValue(remembered);
            }
            Function0 clickAction = (Function0) remembered;
            UiHelpers.ComposeIconCard(null, title, subtitle, icon, null, null,
                    false, false, ModifierHelpers.createModifier(Alignment.START, false, null,
                            clickAction, 15), composerImpl, 576, 241);
        } else {
            composerImpl.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new ComposeLambda(this, onClick, changed, 2);
        }
    }

    /**
     * Returns a new title object on each call, with the same wording as the card title.
     */
    public final StyledText createPublicToolsItem() {
        return new StyledText("Public tools", 0);
    }
}
