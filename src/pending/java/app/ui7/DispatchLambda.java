/*
 * One Function2 class that stands in for many Compose lambdas: kind picks what invoke does, and
 * target, payload and flags hold what that branch needs. Most branches restart the renderContent
 * of a screen, fragment or view model with a Function0 callback, and a few call other composables.
 * Kind 1 draws a box node with an animated outline around optional start content and an extra
 * block. Arguments arrive as (Composer, Integer), every branch returns VoidValue.INSTANCE, and all
 * four fields are final, so an instance never changes after construction.
 */
package app.ui7;

import app.about.AboutScreenKt;
import app.about.AboutViewModel;
import app.actions4.NewLayerFragment;
import app.box.BoxKt;
import app.box.BoxScope;
import app.box.LayoutScope;
import app.box.LocalTheme;
import app.box.MeasurePolicy;
import app.compose.ComposeState;
import app.compose.ComposerDefaults;
import app.content.ContentFragment;
import app.about.Contributors;
import app.crashreport.CrashReportScreen;
import app.dialog2.DatePickerFragment;
import app.crs3.CrsEntity;
import app.export10.MapOptionsScreens;
import app.export10.ProjectViewModel;
import app.fragments.NmeaLoggerFragment;
import app.functions.ComposableFunction3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.getlocation.GetLocationFragment;
import app.layout.Alignment;
import app.layout.AlignmentKeys;
import app.layout.SemanticsRegistry;
import app.logger.LoggerScreen;
import app.logging3.SensorPickerViewModel;
import app.logview.NewProjectFragment;
import app.node.ApplierFactory;
import app.node.NodeFactories;
import app.node.NodeScope;
import app.ntrip.ui.AddEditMountPointFragment;
import app.ntrip.ui.MountPointSelectionScreen;
import app.ntrip.ui.NtripEditParamsFragment;
import app.ntrip.ui.NtripManagerFragment;
import app.ntrip.ui.NtripSingleClientFragment;
import app.padding.PaddedLayout;
import app.picker.PickerFragment;
import app.project.screen.ProjectSettingsFragment;
import app.request.VoidValue;
import app.route2.Animations;
import app.route2.Coordinator;
import app.route2.FloatAnimator;
import app.settings.ui2.SettingsSearchFragment;
import androidx.compose.runtime.internal.ComposableLambda;
import app.slots.SlotTableHandle;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import app.tolerance.AddEditToleranceFragment;
import app.tolerance.ToleranceExceededFragment;
import app.tolerance.TolerancesManagerFragment;
import app.ui.AnimatedColorLambda;
import app.ui9.DevToolsScreen;
import app.update2.UpdateAvailableFragment;
import getlocation.GetMyLocationFragment;
import java.util.List;
import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchLambda implements Function2 {
    /**
     * The receiver or first argument of the branch. Its type depends on kind, for example a List
     * of slots for kind 1 or a fragment for the renderContent branches.
     */
    public final Object target;
    /**
     * Second value for the branch: a Function0 callback in most cases, a Modifier for kind 0, a
     * ComposableFunction3 block for kind 1, a CrsEntity for kind 8, and Contributors for the
     * default case.
     */
    public final Object payload;
    /**
     * Compose changed flags of the captured call, except for kind 1, where it is the index into
     * the slot list.
     */
    public final int flags;
    /**
     * Selects the branch in invoke, and values outside 0 to 28 fall through to the default About
     * screen branch.
     */
    public final int kind;

    /**
     * Builds the kind 1 variant. check is the slot list, key is the index of the slot to draw, and
     * block is optional extra content drawn after the slot's own start content; block may be null.
     */
    public DispatchLambda(List check, int key, ComposableFunction3 block) {
        kind = 1;
        target = check;
        flags = key;
        payload = block;
    }

    /**
     * state is the Composer and arg is the boxed changed int, and every branch casts them, so a
     * wrong type throws. Only kind 1 uses arg's value, for skipping, while the other branches take
     * their flags from the flags field.
     */
    @Override
    public final Object invoke(Object state, Object arg) {
        switch (kind) {
            case 0 -> {
                int $changed = (Integer) arg;
                // Kind 0 replays titleBar with target as its text and payload as its modifier,
                // adding the force bit to flags.
                ComposablesKt.titleBar((StyledText)target, (Modifier)payload, (Composer)state, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return VoidValue.INSTANCE;
            }
            case 1 -> {
                List $tmp0 = (List) target;
                // In kind 1, flags is the slot index, not a changed mask.
                int key = flags;
                ComposableFunction3 block = (ComposableFunction3) payload;
                ComposerImpl composer = (ComposerImpl) state;
                int $changed = (Integer) arg;
                {
                    // Skips the whole body when the low two bits of $changed equal 2 and the
                    // composer allows skipping. For example, $changed = 6 gives 6 & 3 = 2 and
                    // skips, while $changed = 3 runs the body.
                    if (!(($changed & 3) != 2 || !composer.getSkipping())) {
                        // skipToGroupEnd leaves the previously composed content of this group in
                        // place.
                        composer.skipToGroupEnd();
                    } else {
                        // The element at key must be a SlotSpec or the cast throws, and an index
                        // outside the list throws as well.
                        SlotSpec slot = (SlotSpec) $tmp0.get(key);
                        // With no start content and no block there is nothing to draw, so the else
                        // branch only emits an empty replace group to keep the group structure
                        // stable.
                        if (slot.startContent() != null || block != null) {
                            // This outer replace group wraps the alpha animation, the remembered
                            // draw block and the node, so they stay together in one group.
                            composer.startReplaceGroup(-1254801769);
            
                            // Only a SpecEntry carries a visibility state, so any other element
                            // type leaves entry null and the target alpha at 0.
                            SpecEntry entry = $tmp0.get(key) instanceof SpecEntry se ? se : null;
                            // The target alpha is 1 when the entry exists, has a state and that
                            // state is visible, and it is 0 in every other case, including a null
                            // state.
                            float rawAlpha = entry != null && entry.state != null && entry.state.isVisible() ? 1.0f : 0.0f;
                            // FloatAnimator.animate wraps the target in a ComposeState using the
                            // tween spec built here. That state, not rawAlpha, is what the draw
                            // block receives.
                            ComposeState alpha = FloatAnimator.animate(rawAlpha, Animations.tweenSpec(400, 6, null), null, composer, 48, 28);
                            // The outline color comes from the current theme's outlineVariant, so
                            // a theme change also rebuilds the draw block below.
                            long color = ((Colors) composer.consume(AppTheme.colorsLocal)).outlineVariant;

                            // The draw block is remembered and only rebuilt when the color or the alpha state changes.
                            boolean changed = composer.changed(color) | composer.changed(alpha);
                            Object drawBlock = composer.rememberedValue();
                            // On the first composition the remembered slot holds the Empty
                            // sentinel, which also forces the block to be created.
                            if (changed || drawBlock == Composer.Companion.getEmpty()) {
                                drawBlock = new AnimatedColorLambda(color, alpha, 4);
                                composer.updateRememberedValue(drawBlock);
                            }
                            
                            // The remembered draw block is attached through PaddedLayout.layout to
                            // form the modifier of the box node.
                            Modifier borderModifier = PaddedLayout.layout(Alignment.Companion, (Function1) drawBlock);
                            MeasurePolicy policy = BoxKt.box(LocalTheme.TopStart, AlignmentKeys.Center, composer, 0);
                            // The key hash, the current composition locals and the materialized
                            // modifier are read before startNode, since they are applied to the
                            // node once it exists.
                            int hash = composer.getCompoundKeyHash();
                            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                            Modifier modifier = ComposedModifierKt.materializeModifier(composer, borderModifier);
                            
                            ComposeUiNode.Companion.getClass();
                            // The node constructor is passed to createNode, which uses it only
                            // when a new node is inserted.
                            Function0 instant = ComposeUiNode.Companion.getConstructor();
                            // startNode must be matched by endNode after the children are emitted.
                            composer.startNode();
                            // A fresh node is created only while inserting, and on recomposition
                            // the existing node at this position is reused.
                            if (composer.getInserting()) {
                                composer.createNode(instant);
                            } else {
                                composer.useNode();
                            }
                            // Each node property is reapplied only on insertion or when it differs
                            // from the value remembered for it. So an unchanged measure policy,
                            // locals, key hash or modifier causes no node update.
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), policy)) { composer.updateRememberedValue(policy); composer.apply(policy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), locals)) { composer.updateRememberedValue(locals); composer.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) { composer.updateRememberedValue(hash); composer.apply(hash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                            ComposeFactory.setRetained(composer, NodeScope.setBlock);
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), modifier)) { composer.updateRememberedValue(modifier); composer.apply(modifier, ComposeUiNode.Companion.getSetModifier()); }
            
                            // Start content is emitted first and block second, both as children of
                            // the node with BoxScope.INSTANCE and changed flags 6.
                            ComposableFunction3 startContent = ((SlotSpec) $tmp0.get(key)).startContent();
                            if (startContent != null) {
                                // Each branch opens a replace group with its own key, so switching
                                // between present and absent content replaces the group instead of
                                // mismatching slots.
                                composer.startReplaceGroup(2047174526);
                                startContent.invoke(BoxScope.INSTANCE, composer, 6);
                            } else {
                                composer.startReplaceGroup(-962099133);
                            }
                            // Closes whichever of the two groups was opened just above.
                            composer.endReplaceGroup();
            
                            if (block != null) {
                                composer.startReplaceGroup(2047175838);
                                // block is the ComposableFunction3 captured by the constructor,
                                // and a null block selects the empty group instead.
                                block.invoke(BoxScope.INSTANCE, composer, 6);
                            } else {
                                composer.startReplaceGroup(-962058461);
                            }
                            composer.endReplaceGroup();
                            // endNode closes the node from startNode, and the following
                            // endReplaceGroup closes the outer group opened before the alpha
                            // animation, keeping starts and ends balanced.
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            // The empty group uses a different key from the drawing branch, so
                            // Compose treats the two outcomes as separate groups.
                            composer.startReplaceGroup(-1253840769);
                            composer.endReplaceGroup();
                        }
                    }
                }
                // Kind 1 returns VoidValue.INSTANCE whether it skipped, drew, or emitted the empty
                // group.
                return VoidValue.INSTANCE;
            }
            case 2 -> {
                int $changed = (Integer)arg;
                NewLayerFragment holder = (NewLayerFragment)this.target;
                Function0 callback = (Function0)this.payload;
                Composer composer = (Composer)state;
                
                // Kinds 2 to 7, 9 to 13, 15 to 21 and 23 to 28 share this shape. target is cast to
                // its screen, fragment or view model type and payload to a Function0 callback,
                // then renderContent is restarted with flags plus the force bit, the callback and
                // the composer, in that order.
                holder.renderContent(RecomposeScopeImplKt.updateChangedFlags(flags | 1), callback, composer);
                return VoidValue.INSTANCE;
            }
            case 3 -> {
                int $changed = (Integer)arg;
                NmeaLoggerFragment holder = (NmeaLoggerFragment)this.target;
                Function0 callback = (Function0)this.payload;
                Composer composer = (Composer)state;
                
                holder.renderContent(RecomposeScopeImplKt.updateChangedFlags(flags | 1), callback, composer);
                return VoidValue.INSTANCE;
            }
            case 4 -> {
                int $changed = (Integer)arg;
                DatePickerFragment holder = (DatePickerFragment)this.target;
                Function0 callback = (Function0)this.payload;
                Composer composer = (Composer)state;
                
                holder.renderContent(RecomposeScopeImplKt.updateChangedFlags(flags | 1), callback, composer);
                return VoidValue.INSTANCE;
            }
            case 5 -> {
                int $changed = (Integer)arg;
                LoggerScreen sensorList = (LoggerScreen)this.target;
                Function0 callback = (Function0)this.payload;
                Composer composer = (Composer)state;
                
                sensorList.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1),
                        callback,
                        composer
                );
                return VoidValue.INSTANCE;
            }
            case 6 -> {
                int $changed = (Integer)arg;
                SettingsSearchFragment searchFrag = (SettingsSearchFragment) this.target;
                Function0 onWindowInsets = (Function0) this.payload;
                Composer composer = (Composer) state;

                // SettingsSearchFragment gets the same three arguments, and its Function0 is
                // forwarded exactly like the others.
                searchFrag.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1),
                        onWindowInsets,
                        composer);
                return VoidValue.INSTANCE;
            }
            case 7 -> {
                int $changed = (Integer)arg;
                ProjectViewModel project = (ProjectViewModel) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer = (Composer) state;

                // ProjectViewModel is restarted like the fragments, with payload as its callback.
                project.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1),
                        callback,
                        composer);
                return VoidValue.INSTANCE;
            }
            case 8 -> {
                int $changed = (Integer)arg;
                LayoutScope scope        = (LayoutScope)      this.target;
                CrsEntity crsEntity      = (CrsEntity)        this.payload;
                Composer composer        = (Composer)         state;

                // Kind 8 differs: target is a LayoutScope receiver, payload is a CrsEntity, and
                // the composer comes before the flags in showCoordinateSystemDialog's parameter
                // list.
                MapOptionsScreens.showCoordinateSystemDialog(
                        scope,
                        crsEntity,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return VoidValue.INSTANCE;
            }
            case 9 -> {
                int $changed = (Integer)arg;
                CrashReportScreen target = (CrashReportScreen) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer =  (Composer) state;

                target.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 10 -> {
                NewProjectFragment target =  (NewProjectFragment) this.target;
                Function0 callback = (Function0) this.payload;
                int $changed = (Integer) arg;
                Composer composer = (Composer)    state;
                target.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1),
                        callback, composer
                );
                return VoidValue.INSTANCE;
            }
            case 11 -> {
                int $changed = (Integer)arg;
                DevToolsScreen target = (DevToolsScreen) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer = (Composer)  state;
                target.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1),
                        callback,
                        composer
                );
                return VoidValue.INSTANCE;
            }
            case 12 -> {
                int $changed = (Integer)arg;
                ContentFragment target = (ContentFragment) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer =  (Composer) state;

                target.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 13 -> {
                int $changed = (Integer)arg;
                ProjectSettingsFragment target = (ProjectSettingsFragment) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer =  (Composer) state;

                target.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 14 -> {
                int $changed = (Integer)arg;
                ComposableLambda quaternary = (ComposableLambda) this.target;
                Composer composer        = (Composer) state;
                int flags                = this.flags;

                // Kind 14 forwards payload as the lambda's single argument. Here the force bit is
                // ORed in after updateChangedFlags, so bit 0 is set in the result whatever
                // updateChangedFlags returns.
                quaternary.invoke(
                        payload,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(flags) | 1);

                return VoidValue.INSTANCE;
            }
            case 15 -> {
                int $changed = (Integer)arg;
                SensorPickerViewModel fragment = (SensorPickerViewModel) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer = (Composer) state;
                int key = this.flags;

                fragment.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 16 -> {
                int $changed = (Integer)arg;
                GetLocationFragment fragment = (GetLocationFragment) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer = (Composer) state;
                int key = this.flags;

                fragment.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 17 -> {
                int $changed = (Integer)arg;
                PickerFragment fragment = (PickerFragment) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer = (Composer) state;
                int key = this.flags;

                fragment.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 18 -> {
                int $changed = (Integer)arg;
                GetMyLocationFragment loc = (GetMyLocationFragment)this.target;
                Function0 binder     = (Function0)this.payload;
                Composer composer    = (Composer)state;

                loc.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1),
                        binder,
                        composer
                );
                return VoidValue.INSTANCE;
            }
            case 19 -> {
                int $changed = (Integer)arg;
                AddEditToleranceFragment fragment = (AddEditToleranceFragment) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer = (Composer) state;
                int key = this.flags;

                fragment.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 20 -> {
                int $changed = (Integer)arg;
                ToleranceExceededFragment fragment = (ToleranceExceededFragment) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer = (Composer) state;
                int key = this.flags;

                fragment.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 21 -> {
                int $changed = (Integer)arg;
                TolerancesManagerFragment fragment = (TolerancesManagerFragment) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer = (Composer) state;
                int key = this.flags;

                fragment.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 22 -> {
                Coordinator coord = (Coordinator)this.target;
                Composer s = (Composer)state;
                int a = (Integer)arg;
                // Kind 22 passes payload to Coordinator.show without any cast, along with the
                // composer and flags plus the force bit.
                coord.show(payload, s, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return VoidValue.INSTANCE;
            }
            case 23 -> {
                int $changed = (Integer)arg;
                AddEditMountPointFragment fragment = (AddEditMountPointFragment) this.target;
                Function0 callback  = (Function0) this.payload;
                Composer composer   = (Composer) state;
                int key             = this.flags;

                fragment.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 24 -> {
                int $changed = (Integer)arg;
                MountPointSelectionScreen screen = (MountPointSelectionScreen) this.target;
                Function0 callback = (Function0) this.payload;
                Composer composer = (Composer) state;
                int key = this.flags;

                // MountPointSelectionScreen follows the same renderContent contract as the
                // fragments around it.
                screen.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 25 -> {
                int $changed = (Integer)arg;
                NtripEditParamsFragment fragment = (NtripEditParamsFragment) this.target;
                Function0 callback  = (Function0) this.payload;
                Composer composer   = (Composer) state;
                int key             = this.flags;

                fragment.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 26 -> {
                int $changed = (Integer)arg;
                NtripManagerFragment fragment = (NtripManagerFragment) this.target;
                Function0 callback  = (Function0) this.payload;
                Composer composer   = (Composer) state;
                int key             = this.flags;

                fragment.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 27 -> {
                int $changed = (Integer)arg;
                NtripSingleClientFragment fragment = (NtripSingleClientFragment) this.target;
                Function0 callback  = (Function0) this.payload;
                Composer composer   = (Composer) state;
                int key             = this.flags;

                fragment.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            case 28 -> {
                // UpdateAvailableFragment is the last kind handled explicitly, and higher values
                // reach the default branch.
                int $changed = (Integer)arg;
                UpdateAvailableFragment fragment = (UpdateAvailableFragment) this.target;
                Function0 callback  = (Function0) this.payload;
                Composer composer   = (Composer) state;
                int key             = this.flags;

                fragment.renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(key | 1),
                        callback,
                        composer
                );

                return VoidValue.INSTANCE;
            }
            default -> {
                int $changed = (Integer)arg;
                AboutViewModel viewModel = (AboutViewModel)this.target;
                Contributors uiState = (Contributors) this.payload;
                Composer composer = (Composer) state;

                // Any kind not matched above, not only 29, lands here. target must then be an
                // AboutViewModel and payload must be Contributors, or the casts throw.
                AboutScreenKt.ViewModelContent(
                        viewModel,
                        uiState,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1)
                );

                return VoidValue.INSTANCE;
            }
        }
    }

    /**
     * General constructor for any kind. For kind 1 it must be given the slot List as target, a
     * ComposableFunction3 or null as payload, and the slot index as flags, matching what the
     * three-argument constructor sets.
     */
    public DispatchLambda(Object target, Object payload, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flags = flags;
    }
}
