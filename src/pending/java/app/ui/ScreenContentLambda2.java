/*
 * Holds five untyped argument slots, a flags value and a kind tag. On invoke, it casts the slots
 * back to the types that the kind's branch expects and calls that composable. Each constructor
 * fixes the kind. Two generic constructors take the kind as their last int, and two typed ones
 * hard-code 10 and 3. Constructors do not all fill the slots in the same order, so the slot that
 * holds a given value depends on which constructor built the instance. Each branch reads the slots
 * in its own order.
 */
package app.ui;

import androidx.compose.runtime.ComposerImpl;
import app.compose.core.StateValue;
import app.compose.lazy.ListState;
import app.compose.scroll.ScrollState;
import app.drawer.DrawerContentLambda;
import app.export2.ExportTaskHelper;
import app.functions.ComposableFunction3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.gnss2.ToleranceFragment;
import app.lambda.ItemComposables;
import app.lambda.ItemModel;
import app.layout.EmptyModifier;
import app.menu.MenuState;
import app.panels.PanelScreen;
import app.prefs.SettingsState;
import app.request.VoidValue;
import app.route2.Animations;
import app.route2.Coordinator;
import app.route2.ViewItem;
import app.route2.ViewState;
import app.settings.list.SettingsListView;
import app.settings.ui.SettingsComposables;
import app.startscreen.StartScreenSelector;
import app.tasks.TaskListScreen;
import app.theme.LayoutDefaults;
import app.theme.LayoutScope;
import app.theme.LayoutSpec;
import app.theme.SizeModifiers;
import app.ui.content.ContentState;
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance;
import com.dradenia.locus.settings.SettingsEntry;

import java.util.List;

import locus.api.objects.extra.Location;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.material3.DrawerState;

/* Restart lambda that re-invokes one of several composables, selected by kind. */
public final class ScreenContentLambda2 implements Function2 {
    /**
     * Kinds 0 to 12 each select a specific call. Any other value falls to the default branch,
     * which calls Animations.animate.
     */
    public final int kind;
    /**
     * arg0 to arg4 are stored as Object and cast only inside invoke. If a constructor receives
     * values whose types do not match its kind, a ClassCastException appears at invoke time, not
     * at construction.
     */
    public final Object arg3;
    public final Object arg4;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    /**
     * Flags from the original call. Most branches OR in 1 and then pass the result through
     * updateChangedFlags. Cases 11 and 12 apply the OR after updateChangedFlags, and case 10 hands
     * the raw value to DrawerContentLambda.
     */
    public final int changed;

    /**
     * Fixes kind 10. contentState goes into arg2 and the second lambda into arg3, which is the
     * layout that case 10 reads back.
     */
    public ScreenContentLambda2(DrawerState drawerState, ComposableFunction3 function3, ComposableLambda composableLambda, ContentState contentState, int i, ComposableLambda composableLambda2) {
        this.kind = 10;
        this.arg0 = drawerState;
        this.arg1 = function3;
        this.arg4 = composableLambda;
        this.arg2 = contentState;
        this.changed = i;
        this.arg3 = composableLambda2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The stored flags drive every branch. The incoming changedArg is read only in case 10.
        int changed = this.changed;
        switch (this.kind) {
            // Replays ContentLayout.layout with slots, colors, shapes and typography taken from
            // arg0 to arg3, and the content lambda from arg4.
            case 0:
                {
                    ContentSlots slots = (ContentSlots) arg0;
                    ContentColors colors = (ContentColors) arg1;
                    ContentShapes shapes = (ContentShapes) arg2;
                    ContentTypography typography = (ContentTypography) arg3;
                    ComposableLambda content = (ComposableLambda) arg4;
                    Composer composer = (Composer) composerArg;
                    // Setting the low bit forces the replayed call to re-run its body instead of
                    // skipping. For example, changed 4 becomes 5 before updateChangedFlags. The
                    // other numbered branches repeat this step.
                    ContentLayout.layout(slots, colors, shapes, typography, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return VoidValue.INSTANCE;
                }
            // In this branch arg1 must hold a SettingsEntry array, not a List, and arg4 holds the
            // Modifier.
            case 1:
                {
                    SettingsState state = (SettingsState) arg0;
                    SettingsEntry[] entries = (SettingsEntry[]) arg1;
                    Function0 function0 = (Function0) arg2;
                    LayoutScope scope = (LayoutScope) arg3;
                    Modifier modifier = (Modifier) arg4;
                    Composer composer = (Composer) composerArg;
                    SettingsComposables.entryList(state, entries, function0, scope, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return VoidValue.INSTANCE;
                }
            // The Modifier sits in arg3 here and a Function1 in arg4, so a value placed for case
            // 1's layout would fail the cast here.
            case 2:
                {
                    String text = (String) arg0;
                    Function0 function0 = (Function0) arg1;
                    LayoutScope scope = (LayoutScope) arg2;
                    Modifier modifier = (Modifier) arg3;
                    Function1 function1 = (Function1) arg4;
                    Composer composer = (Composer) composerArg;
                    SettingsComposables.textItem(text, function0, scope, modifier, function1, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return VoidValue.INSTANCE;
                }
            // arg4 is passed third and arg2 fourth. The item constructor stores its first lambda
            // in arg4 and its second in arg2, so this order gives ItemComposables.item the two
            // lambdas in the constructor's order.
            case 3:
                {
                    ItemModel itemModel = (ItemModel) arg0;
                    ExportTaskHelper exportTaskHelper = (ExportTaskHelper) arg1;
                    ComposableLambda composableLambda = (ComposableLambda) arg4;
                    ComposableLambda composableLambda2 = (ComposableLambda) arg2;
                    Modifier modifier = (Modifier) arg3;
                    Composer composer = (Composer) composerArg;
                    ItemComposables.item(itemModel, exportTaskHelper, composableLambda, composableLambda2, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return VoidValue.INSTANCE;
                }
            // arg0 is the PanelScreen receiver, and arg1 to arg4 become the arguments. This branch
            // expects a ScrollState in arg2 and routes to scrollContent.
            case 4:
                {
                    PanelScreen screen = (PanelScreen) arg0;
                    Function0 function0 = (Function0) arg1;
                    ScrollState scrollState = (ScrollState) arg2;
                    LayoutScope scope = (LayoutScope) arg3;
                    StateValue stateValue = (StateValue) arg4;
                    Composer composer = (Composer) composerArg;
                    screen.scrollContent(function0, scrollState, scope, stateValue, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return VoidValue.INSTANCE;
                }
            // Same slot layout as case 4, except that arg2 must be a ListState and the call goes
            // to listContent.
            case 5:
                {
                    PanelScreen screen = (PanelScreen) arg0;
                    Function0 function0 = (Function0) arg1;
                    ListState listState = (ListState) arg2;
                    LayoutScope scope = (LayoutScope) arg3;
                    StateValue stateValue = (StateValue) arg4;
                    Composer composer = (Composer) composerArg;
                    screen.listContent(function0, listState, scope, stateValue, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return VoidValue.INSTANCE;
                }
            // arg0 is the receiver and the remaining four slots follow in order, with the
            // LayoutScope last in arg4.
            case 6:
                {
                    StartScreenSelector selector = (StartScreenSelector) arg0;
                    StartScreen screen = (StartScreen) arg1;
                    List list = (List) arg2;
                    ListState listState = (ListState) arg3;
                    LayoutScope scope = (LayoutScope) arg4;
                    Composer composer = (Composer) composerArg;
                    selector.content(screen, list, listState, scope, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return VoidValue.INSTANCE;
                }
            // SettingsListView receiver in arg0. Unlike case 6, a Function0 comes last in arg4 and
            // the Modifier sits in arg3.
            case 7:
                {
                    SettingsListView view = (SettingsListView) arg0;
                    SettingsState state = (SettingsState) arg1;
                    ListState listState = (ListState) arg2;
                    Modifier modifier = (Modifier) arg3;
                    Function0 function0 = (Function0) arg4;
                    Composer composer = (Composer) composerArg;
                    view.content(state, listState, modifier, function0, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return VoidValue.INSTANCE;
                }
            // Same layout as case 6, but with a TaskListScreen receiver and a MenuState in place
            // of the StartScreen.
            case 8:
                {
                    TaskListScreen screen = (TaskListScreen) arg0;
                    MenuState menuState = (MenuState) arg1;
                    List list = (List) arg2;
                    ListState listState = (ListState) arg3;
                    LayoutScope scope = (LayoutScope) arg4;
                    Composer composer = (Composer) composerArg;
                    screen.content(menuState, list, listState, scope, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return VoidValue.INSTANCE;
                }
            // arg2 and arg4 are both cast to List, so a cast failure cannot reveal that the two
            // slots have been swapped.
            case 9:
                {
                    ToleranceFragment fragment = (ToleranceFragment) arg0;
                    Tolerance tolerance = (Tolerance) arg1;
                    List list = (List) arg2;
                    Location location = (Location) arg3;
                    List list1 = (List) arg4;
                    Composer composer = (Composer) composerArg;
                    fragment.ToleranceContent(tolerance, list, location, list1, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return VoidValue.INSTANCE;
                }
            case 10:
                {
                    DrawerState drawerState = (DrawerState) arg0;
                    ComposableFunction3 function3 = (ComposableFunction3) arg1;
                    ComposableLambda composableLambda = (ComposableLambda) arg4;
                    ContentState contentState = (ContentState) arg2;
                    ComposableLambda composableLambda2 = (ComposableLambda) arg3;
                    Composer composer = (Composer) composerArg;
                    // Only this branch reads the incoming flags. (flags & 3) != 2 means the inputs
                    // may have changed, so the body runs. For example, flags 2 give 2 & 3 = 2,
                    // which lets a skipping composer jump past the group.
                    int intValue = (Integer) changedArg;
                    boolean z1 = (intValue & 3) != 2;
                    int i = intValue & 1;
                    // The code checks getSkipping on the concrete ComposerImpl, and only when the
                    // flags alone did not force the body to run.
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (z1 || !composerImpl.getSkipping()) {
                        LayoutSpec spec = LayoutDefaults.DEFAULT;
                        // Builds a drawer sheet of width 384 with the default LayoutSpec.
                        // composableLambda stores the DrawerContentLambda wrapper under a fixed
                        // key in this composer, so recompositions reuse that group. The wrapper
                        // receives this.changed, not the incoming flags.
                        Drawers.drawerSheet(drawerState, app.tasks.ModifierHelpers.width(Modifier.Companion, 384.0F), null, 0L, 0L, spec,
                                ComposableLambdaKt.composableLambda(composerImpl, -34147044, true, new DrawerContentLambda(function3, composableLambda, contentState, this.changed, composableLambda2)), composerImpl, 12582960, 60);
                    } else {
                        // Nothing changed and the composer is skipping, so the previously emitted
                        // content is kept as it is.
                        composerImpl.skipToGroupEnd();
                    }
                    return VoidValue.INSTANCE;
                }
            // Calls the lambda in arg4 with arg0 to arg3 as its four parameters and leaves them
            // uncast.
            case 11:
                {
                    ComposableLambda composableLambda = (ComposableLambda) arg4;
                    Composer composer = (Composer) composerArg;
                    // Here 1 is ORed in after updateChangedFlags, so the low bit is set on the
                    // converted value rather than on the stored one.
                    int i = RecomposeScopeImplKt.updateChangedFlags(changed) | 1;
                    composableLambda.invoke(this.arg0, this.arg1, this.arg2, this.arg3, composer, i);
                    return VoidValue.INSTANCE;
                }
            // Expects a ScrollState in arg0 and a boxed Long in arg1. arg2 and arg3 pass to
            // invokeScoped uncast.
            case 12:
                {
                    ComposableLambda composableLambda = (ComposableLambda) arg4;
                    ScrollState scrollState = (ScrollState) arg0;
                    Long l = (Long) arg1;
                    Composer composer = (Composer) composerArg;
                    int i = RecomposeScopeImplKt.updateChangedFlags(changed) | 1;
                    composableLambda.invokeScoped(scrollState, l, this.arg2, this.arg3, composer, i);
                    return VoidValue.INSTANCE;
                }
            // Reached by any kind outside 0 to 12. arg0 must be a ViewState, arg1 a ViewItem and
            // arg4 a Coordinator, while arg2 and arg3 pass through uncast.
            default:
                {
                    ViewState viewState = (ViewState) arg0;
                    ViewItem viewItem = (ViewItem) arg1;
                    Coordinator coordinator = (Coordinator) arg4;
                    Composer composer = (Composer) composerArg;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Animations.animate(viewState, viewItem, this.arg2, this.arg3, coordinator, composer, flags);
                    return VoidValue.INSTANCE;
                }
        }
    }

    /**
     * Stores its arguments in order into arg0 to arg4, with i as the flags and i2 as the kind. For
     * example, (view, state, listState, modifier, fn, flags, 7) is read by case 7.
     */
    public ScreenContentLambda2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.kind = i2;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
        this.arg4 = obj5;
        this.changed = i;
    }

    /**
     * Takes the lambda first but stores it in arg4, the slot from which cases 3, 11, 12 and
     * default read a lambda or coordinator. The other four arguments fill arg0 to arg3 in order.
     */
    public ScreenContentLambda2(ComposableLambda composableLambda, Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.kind = i2;
        this.arg4 = composableLambda;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
        this.changed = i;
    }

    /**
     * Fixes kind 3. The first lambda goes into arg4, the second into arg2 and the modifier into
     * arg3, which matches the order that case 3 unpacks.
     */
    public ScreenContentLambda2(ItemModel itemModel, ExportTaskHelper exportTaskHelper, ComposableLambda composableLambda, ComposableLambda composableLambda2, Modifier layoutModifier, int i) {
        this.kind = 3;
        this.arg0 = itemModel;
        this.arg1 = exportTaskHelper;
        this.arg4 = composableLambda;
        this.arg2 = composableLambda2;
        this.arg3 = layoutModifier;
        this.changed = i;
    }
}
