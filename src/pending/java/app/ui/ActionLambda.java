/*
 * Packs several two-argument callbacks into one Function2 class. An integer kind, set at
 * construction, picks the branch of invoke that runs, and three untyped slots plus one boolean
 * carry that branch's captured values. Kinds 0 to 7 take a Compose Composer as the first argument.
 * They either forward to another composable with recomputed change flags or build their UI inline.
 * Any other kind takes a ZipEntry instead and adds parsed themes to a list the caller supplies.
 * The typed constructors fix the kind and the slot layout, while the general constructor takes any
 * kind, so its caller must store the types that branch casts to.
 */
package app.ui;

import app.backup.DispatchTask;
import changelog.NewsItem;
import changelog.NewsScreens;
import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import composables.LocalMap;
import editor.StepRunner;
import extract.ZipEntryOpener;
import app.location3.FileUtils;
import interaction.DetailCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.ColumnPolicies;
import layout.ColumnPolicy;
import layout.LocalTheme;
import layout.SizeModifiers;
import app.logging4.LogCategories;
import app.map.screen.MapEventListener;
import mapui.MapContentView;
import app.map.view.MapContent;
import modifier.Alignments;
import modifier.HorizontalAlign;
import modifier.ModifierMaterializer;
import app.selection.MapSelection;
import app.sensors4.SensorListParams;
import app.sensors4.SensorPanelSpec;
import themes.ThemeInfo;
import themes.ThemeLoader;
import themes.ThemeSource;
import toggle.ToggleState;
import app.ui7.ActionRunner;
import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.MenuItemBase;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.foundation.layout.SizeKt;

public final class ActionLambda implements Function2 {

    /**
     * Selects the invoke branch. The typed constructors fix it at 0, 1, 3, 4 or 5, and the general
     * constructor stores whatever it is given, so any value outside 0 to 7 reaches the
     * theme-collecting branch.
     */
    public final int kind;
    /**
     * A boolean whose role depends on kind. Each branch reads it once and either passes it on or,
     * in kinds 2 and 7, branches on it.
     */
    public final boolean visible;
    /**
     * Untyped captures that are cast back in invoke. Each constructor fills them in its own order,
     * so pairing a kind with objects of other types fails with ClassCastException when invoke
     * runs.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * The caller picks the kind and must put objects into the slots that the branch casts. Kind 7
     * needs a MapSelection, a List and a Function0; kind 2 needs SensorListParams, SensorPanelSpec
     * and SensorInfo; kind 6 needs StyledText, DetailCallback and ToggleColors; the fallback needs
     * two Files and an ArrayList.
     */
    public ActionLambda(int kind, Object first, Object second, Object target, boolean visible) {
        this.kind = kind;
        this.visible = visible;
        this.primary = first;
        this.secondary = second;
        this.tertiary = target;
    }

    /**
     * For kind 0, the action goes to primary, the modifier to secondary and the content lambda to
     * tertiary, matching the casts in case 0.
     */
    public ActionLambda(boolean visible, Function1 action, Modifier modifier, ComposableLambda content, int flags) {
        this.kind = 0;
        this.visible = visible;
        this.primary = action;
        this.secondary = modifier;
        this.tertiary = content;
    }

    /**
     * For kind 1, the owner goes to secondary, the item to tertiary and the dismiss callback to
     * primary, so that case 1 can call owner.showNewsItem with them.
     */
    public ActionLambda(NewsScreens owner, NewsItem currentItem, boolean expanded, Function1 onDismiss, int flags) {
        this.kind = 1;
        this.secondary = owner;
        this.tertiary = currentItem;
        this.visible = expanded;
        this.primary = onDismiss;
    }

    public ActionLambda(ToggleState img, Function1 onClick, boolean expanded, Modifier modifier, int flags) {
        this.kind = 4;
        this.tertiary = img;
        this.primary = onClick;
        this.visible = expanded;
        this.secondary = modifier;
    }

    public ActionLambda(MenuItemBase value, Function0 menuItems, boolean connected, Modifier modifier, int flags) {
        this.kind = 5;
        this.primary = value;
        this.tertiary = menuItems;
        this.visible = connected;
        this.secondary = modifier;
    }

    public ActionLambda(MapContent content, boolean editable, MapEventListener listener, Modifier modifier, int flags) {
        this.kind = 3;
        this.primary = content;
        this.visible = editable;
        this.tertiary = listener;
        this.secondary = modifier;
    }

    /**
     * The second argument is read only by kinds 2, 6 and 7, where it is an Integer of change
     * flags. The fallback kind receives a ZipEntry as the first argument.
     */
    @Override
    public final Object invoke(Object currentValue, Object pendingValue) {
        Function1 function1;
        boolean booleanValue;
        switch (this.kind) {
            case 0: {
                Function1 callback = (Function1) this.primary;
                Modifier modifier = (Modifier) this.secondary;
                ComposableLambda itemEditor = (ComposableLambda) this.tertiary;
                Object composer = currentValue;
                booleanValue = this.visible;
                // Forwards to ExpandableSection.render. The change flags come from a fixed value
                // passed through updateChangedFlags, not from pendingValue.
                ExpandableSection.render(booleanValue, callback, modifier, itemEditor, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(3072 | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                ButtonVariant variant = ButtonVariant.TEXT;
                boolean booleanValue2 = this.visible;
                MapSelection connected = (MapSelection) this.primary;
                List items = (List) this.secondary;
                Function0 onClick = (Function0) this.tertiary;
                Composer composer = (Composer) currentValue;
                int changed = (Integer) pendingValue;
                // The body runs unless the low two flag bits equal 2 while the composer is
                // skipping. For changed 6, 6 & 3 is 2, so a skipping composer jumps to the group
                // end; for changed 3, 3 & 3 is 3, so the body runs.
                boolean shouldRun = (changed & 3) != 2;
                int skipFlag = changed & 1;
                ComposerImpl composer3 = (ComposerImpl) composer;
                if (shouldRun || !composer3.getSkipping()) {
                    HorizontalAlign alignment = Alignments.start;
                    // A full-width column with 16 of padding on every side, with children aligned
                    // to the start.
                    Modifier target = app.ui.content.ObservableState.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 16.0F, 16.0F, 16.0F, 16.0F, 0);
                    ColumnPolicy policy = ColumnPolicies.column(LocalTheme.top, alignment, composer3, 48);
                    int keyHash = composer3.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer3.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer3, target);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // The layout node is created on first insertion and reused on later passes.
                    // Either way, startNode must be matched by the endNode at the end of this
                    // branch.
                    composer3.startNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(nodeFactory);
                    } else {
                        composer3.useNode();
                    }
                    // Each of these four updates reapplies the measure policy, composition locals,
                    // key hash or modifier only when inserting or when the value differs from the
                    // remembered one, so unchanged passes leave the node alone.
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), policy)) { composer3.updateRememberedValue(policy); composer3.apply(policy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), localMap)) { composer3.updateRememberedValue(localMap); composer3.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer keyHashValue = keyHash;
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), keyHashValue)) { composer3.updateRememberedValue(keyHashValue); composer3.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), materialized)) { composer3.updateRememberedValue(materialized); composer3.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                    // When visible is false, an add-before button comes first. The else branch
                    // opens an empty group under another key, so both paths keep the same group
                    // shape in the slot table.
                    if (!booleanValue2) {
                        composer3.startReplaceGroup(892353593);
                        StyledText result = new StyledText(R.string.add_before, new StyledText[0], 0L, 252);
                        boolean cond = composer3.changed(connected) | composer3.changed(items) | composer3.changedInstance(onClick);
                        Object rememberedValue = composer3.rememberedValue();
                        if (cond || rememberedValue == Composer.Companion.getEmpty()) {
                            // The StepRunner is rebuilt only when connected, items or onClick
                            // change, or when the slot is still empty. Otherwise the remembered
                            // one is reused. Its last argument, 0, 1 or 2, tells the three action
                            // buttons apart.
                            rememberedValue = new StepRunner(connected, items, onClick, 0);
                            composer3.updateRememberedValue(rememberedValue);
                        }
                        ComposablesKt.menuButton(variant, null, result, null, false, false, null, 0.0F, 0, null, (Function0) rememberedValue, composer3, 518, 0, 1018);
                        composer3.endReplaceGroup();
                    } else {
                        composer3.startReplaceGroup(893034942);
                        composer3.endReplaceGroup();
                    }
                    // The second button reads merge when visible is true and add after otherwise.
                    // It keeps the same runner step, 1, in both cases.
                    StyledText styledText = new StyledText(booleanValue2 ? R.string.merge : R.string.add_after, new StyledText[0], 0L, 252);
                    boolean cond = composer3.changed(connected) | composer3.changed(items) | composer3.changedInstance(onClick);
                    Object rememberedValue = composer3.rememberedValue();
                    if (cond || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StepRunner(connected, items, onClick, 1);
                        composer3.updateRememberedValue(rememberedValue);
                    }
                    ComposablesKt.menuButton(variant, null, styledText, null, false, false, null, 0.0F, 0, null, (Function0) rememberedValue, composer3, 518, 0, 1018);
                    StyledText styledText2 = new StyledText(R.string.replace, new StyledText[0], 0L, 252);
                    boolean replaceChanged = composer3.changed(connected) | composer3.changed(items) | composer3.changedInstance(onClick);
                    Object rememberedValue2 = composer3.rememberedValue();
                    if (replaceChanged || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new StepRunner(connected, items, onClick, 2);
                        composer3.updateRememberedValue(rememberedValue2);
                    }
                    ComposablesKt.menuButton(variant, null, styledText2, null, false, false, null, 0.0F, 0, null, (Function0) rememberedValue2, composer3, 518, 0, 1018);
                    StyledText value = new StyledText(R.string.cancel, new StyledText[0], 0L, 252);
                    // Cancel depends only on onClick, so only a change in onClick rebuilds its
                    // ActionRunner.
                    boolean cancelChanged = composer3.changedInstance(onClick);
                    Object rememberedValue3 = composer3.rememberedValue();
                    if (cancelChanged || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new ActionRunner(5, onClick);
                        composer3.updateRememberedValue(rememberedValue3);
                    }
                    ComposablesKt.menuButton(variant, null, value, null, false, false, null, 0.0F, 0, null, (Function0) rememberedValue3, composer3, 518, 0, 1018);
                    composer3.endNode();
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                NewsScreens owner = (NewsScreens) this.secondary;
                NewsItem currentItem = (NewsItem) this.tertiary;
                Composer composer = (Composer) currentValue;
                booleanValue = this.visible;
                function1 = (Function1) this.primary;
                owner.showNewsItem(currentItem, booleanValue, function1, composer, RecomposeScopeImplKt.updateChangedFlags(3072 | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                boolean active = this.visible;
                SensorListParams params = (SensorListParams) this.primary;
                SensorPanelSpec target = (SensorPanelSpec) this.secondary;
                SensorInfo sensor = (SensorInfo) this.tertiary;
                Composer composer = (Composer) currentValue;
                int changed = (Integer) pendingValue;
                boolean shouldRun = (changed & 3) != 2;
                ComposerImpl composer2 = (ComposerImpl) composer;
                if (shouldRun || !composer2.getSkipping()) {
                    // The OK icon is drawn only for an active entry. The inactive path leaves an
                    // empty group under a different key.
                    if (active) {
                        composer2.startReplaceGroup(983262058);
                        StatusIconKt.drawOkIcon(0, composer2);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(983306264);
                        composer2.endReplaceGroup();
                    }
                    // The overflow menu appears only when params carries an action handler. Its
                    // DispatchTask, built from the handler, panel spec and sensor, stays
                    // remembered until one of those three changes.
                    Function2 handler = params.actionHandler;
                    if (handler == null) {
                        composer2.startReplaceGroup(983344827);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(983344828);
                        boolean inputsChanged = composer2.changedInstance(handler) | composer2.changed(target) | composer2.changed(sensor);
                        Object rememberedValue4 = composer2.rememberedValue();
                        if (inputsChanged || rememberedValue4 == Composer.Companion.getEmpty()) {
                            rememberedValue4 = new DispatchTask(handler, target, sensor, 21);
                            composer2.updateRememberedValue(rememberedValue4);
                        }
                        ComposablesKt.showOverflowMenu(null, (Function0) rememberedValue4, false, null, composer2, 0);
                        composer2.endReplaceGroup();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                MapContent content = (MapContent) this.primary;
                boolean isEditable = this.visible;
                MapEventListener listener = (MapEventListener) this.tertiary;
                Modifier modifier = (Modifier) this.secondary;
                Composer composer = (Composer) currentValue;
                // Forwards the map content, edit flag, listener and modifier to
                // MapContentView.render, with fixed change flags passed through
                // updateChangedFlags.
                MapContentView.render(content, isEditable, listener, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(24576 | 57));
                return Unit.INSTANCE;
            }
            case 4: {
                ToggleState img = (ToggleState) this.tertiary;
                function1 = (Function1) this.primary;
                booleanValue = this.visible;
                Modifier modifier = (Modifier) this.secondary;
                Composer composer = (Composer) currentValue;
                // Forwards to the section header composable with the toggle state, click handler,
                // boolean and modifier.
                ComposablesKt.showSectionHeader(img, function1, booleanValue, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 5: {
                MenuItemBase sheetContent = (MenuItemBase) this.primary;
                Function0 menuItems = (Function0) this.tertiary;
                booleanValue = this.visible;
                Modifier modifier = (Modifier) this.secondary;
                Composer composer = (Composer) currentValue;
                // The stored MenuItemBase becomes the sheet content of the overflow menu, and
                // tertiary supplies its menu items.
                ComposablesKt.showOverflowMenu(sheetContent, menuItems, booleanValue, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 6: {
                booleanValue = this.visible;
                StyledText view = (StyledText) this.primary;
                DetailCallback callback = (DetailCallback) this.secondary;
                ToggleColors state = (ToggleColors) this.tertiary;
                Composer composer = (Composer) currentValue;
                int changed = (Integer) pendingValue;
                boolean shouldRun = (changed & 3) != 2;
                ComposerImpl composer2 = (ComposerImpl) composer;
                if (shouldRun || !composer2.getSkipping()) {
                    // The second toggle argument is true exactly when the stored StyledText is
                    // non-null.
                    ToggleDefaults.shared.render(booleanValue, view != null, callback, state, null, composer2, 196992);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean visible = this.visible;
                File sourceFile = (File) this.primary;
                File targetFile = (File) this.secondary;
                ArrayList themes = (ArrayList) this.tertiary;
                // Runs once per ZIP entry. Here the first argument is the entry, not a composer.
                ZipEntry entry = (ZipEntry) currentValue;
                String name = entry.getName();
                // Only entries whose extension, as FileUtils.getExtension reports it, equals xml
                // in any letter case are parsed, so "XML" and "xml" both match.
                if (FileUtils.getExtension(name).equalsIgnoreCase("xml")) {
                    // The entry is opened through ZipEntryOpener with the source and target files,
                    // read into a ThemeSource and parsed with the visible flag. A null result adds
                    // nothing.
                    ThemeInfo theme = ThemeLoader.parseTheme(
                            new ThemeSource(new ZipEntryOpener(sourceFile, targetFile, entry, 2)).read(false), visible);
                    if (theme != null) {
                        LogCategory category = LogCategories.themes;
                        // Debug output happens only when the themes category allows priority 3 or
                        // lower. A null global logger falls back to LoggerDefault.
                        if (category.minPriority.value <= 3) {
                            ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger)
                                    .logDebug(Logger.buildTag(category, null), "getThemes(.), adding: " + theme.name);
                        }
                        // Appends to the list supplied by the caller, so themes build up across
                        // every entry this instance is invoked with.
                        themes.add(theme);
                    }
                }
                // Returns TRUE for every entry, including those skipped or not parsed.
                return Boolean.TRUE;
            }
        }
    }
}
