/*
 * Content made of a full-width share button above a full-width open button, with one of two action
 * sets picked by variant. Each call emits a layout node inline. It builds a top-start column
 * measure policy and creates or reuses the node. It then updates the node's measure policy,
 * composition locals, key hash and modifier only when needed, emits both buttons and closes the
 * node. Each button hands the activity, the mutable state and the holder state to a ShareAction,
 * whose variant decides what the click does.
 */
package app.export5;


import com.dradenia.gis.t4gis.R;


import androidx.fragment.app.FragmentActivity;


import kotlin.Unit;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ShareSheetContent implements kotlin.jvm.functions.Function3 {

   /**
    * Variant 0 builds ShareAction variants 0 and 1 for the share and open buttons; any other value
    * builds 2 and 3 with the same layout.
    */
   public final int variant;
   /**
    * state, onAction and holder go into every ShareAction and are compared on each pass, so a
    * change to any of them replaces both remembered actions.
    */
   public final MutableState state;
   public final FragmentActivity onAction;
   public final State holder;

   /**
    * holder arrives as a MutableState but is kept only as read-only State.
    */
   public ShareSheetContent(MutableState state, FragmentActivity onAction, MutableState holder, int variant) {
      this.variant = variant;
      this.state = state;
      this.onAction = onAction;
      this.holder = holder;
   }

   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      Modifier.Companion modifier = Modifier.Companion;
      // An unused remember slot returns this sentinel, and comparing with it detects the first
      // composition.
      Object empty = Composer.Companion.getEmpty();
      State holder = this.holder;
      FragmentActivity onAction = this.onAction;
      MutableState state = this.state;
      switch (variant) {
         case 0:
            {
               int flags = (Integer) changed;
               // 0x11 keeps bits 0 and 4: flags 16 with a skipping composer skip the whole group,
               // while flags 17 or 0 compose it.
               boolean shouldRender = (flags & 0x11) != 16;
               ComposerImpl composerImpl = (ComposerImpl) composer;
               if (shouldRender || !composerImpl.getSkipping()) {
                  // row holding the share and open buttons
                  Modifier rowModifier = g0.c_2.J(modifier);
                  // Children are stacked vertically from the top and aligned to the start edge by
                  // this column policy.
                  MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                  // The key hash, the current composition locals and the materialized modifier are
                  // captured here and applied to the node below.
                  int hashCode = composerImpl.getCompoundKeyHash();
                  CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                  Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, rowModifier);
                  Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                  // startReusableNode opens the node group that endNode closes after both buttons;
                  // everything emitted in between becomes a child of this column.
                  composerImpl.startReusableNode();
                  // While inserting, a fresh node is made from the factory; later passes reuse the
                  // existing node.
                  if (composerImpl.getInserting()) {
                     composerImpl.createNode(nodeFactory);
                  } else {
                     composerImpl.useNode();
                  }
                  // Each node property is applied only while inserting or when it differs from the
                  // remembered copy, which is then updated, so unchanged values cost no node
                  // update. The four checks must keep this order because each one reads the next
                  // remember slot.
                  if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                  if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                  // Boxed so it can be stored and compared as a remembered object.
                  Integer integer = hashCode;
                  if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), integer)) { composerImpl.updateRememberedValue(integer); composerImpl.apply(integer, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                  // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                  if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                  StyledText shareText = new StyledText(R.string.share, new StyledText[0], 0L, 252);
                  Modifier shareModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                  // The non-short-circuit | makes every changed call run on every pass, since each
                  // one also advances and records its own slot.
                  boolean shareChanged = composerImpl.changed(state) | composerImpl.changedInstance(onAction) | composerImpl.changed(holder);
                  // This slot is read right after the three changed checks; adding or reordering
                  // remember calls would shift which slot each call sees.
                  Object shareAction = composerImpl.rememberedValue();
                  if (shareChanged || shareAction == empty) {
                     shareAction = new ShareAction(onAction, state, holder, 0);
                     composerImpl.updateRememberedValue(shareAction);
                  }
                  kotlin.jvm.functions.Function0 onShare = (kotlin.jvm.functions.Function0) shareAction;
                  // The filled style marks share as the primary button, and the open button below
                  // is outlined.
                  ComposablesKt.StyledButton(ButtonVariant.FILLED, null, shareText, null, false, false, null, 0.0F, 0,
                          shareModifier, onShare, composerImpl, 805306886, 0, 506);
                  // An 8.0 spacer separates the two buttons.
                  ComposablesKt.weightedColumnSpacer(8.0F, composerImpl);
                  StyledText openText = new StyledText(R.string.open, new StyledText[0], 0L, 252);
                  Modifier openModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                  // The same three inputs decide whether the open action is rebuilt, independently
                  // of the share action's slot.
                  boolean openChanged = composerImpl.changed(state) | composerImpl.changedInstance(onAction) | composerImpl.changed(holder);
                  Object openAction = composerImpl.rememberedValue();
                  if (openChanged || openAction == empty) {
                     openAction = new ShareAction(onAction, state, holder, 1);
                     composerImpl.updateRememberedValue(openAction);
                  }
                  kotlin.jvm.functions.Function0 onOpen = (kotlin.jvm.functions.Function0) openAction;
                  ComposablesKt.StyledButton(ButtonVariant.OUTLINED, null, openText, null, false, false, null, 0.0F, 0,
                          openModifier, onOpen, composerImpl, 805306886, 0, 506);
                  // Closes the node opened by startReusableNode; leaving it out would unbalance
                  // the composer's node stack.
                  composerImpl.endNode();
               } else {
                  // Skipping keeps the previously composed column and buttons as they were.
                  composerImpl.skipToGroupEnd();
               }
               return unit;
            }
         default:
            {
               // This branch mirrors variant 0 step by step and only the ShareAction variants
               // differ, so a layout change must be made in both branches.
               int flags = (Integer) changed;
               boolean shouldRender = (flags & 0x11) != 16;
               int skipFlag = flags & 1;
               ComposerImpl composerImpl = (ComposerImpl) composer;
               if (shouldRender || !composerImpl.getSkipping()) {
                  // row holding the share and open buttons
                  Modifier rowModifier = g0.c_2.J(modifier);
                  MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                  int hashCode = composerImpl.getCompoundKeyHash();
                  CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                  Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, rowModifier);
                  Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                  composerImpl.startReusableNode();
                  if (composerImpl.getInserting()) {
                     composerImpl.createNode(nodeFactory);
                  } else {
                     composerImpl.useNode();
                  }
                  if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                  if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                  Integer integer = hashCode;
                  if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), integer)) { composerImpl.updateRememberedValue(integer); composerImpl.apply(integer, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                  // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                  if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                  StyledText shareText = new StyledText(R.string.share, new StyledText[0], 0L, 252);
                  Modifier shareModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                  boolean shareChanged = composerImpl.changed(state) | composerImpl.changedInstance(onAction) | composerImpl.changed(holder);
                  Object shareAction = composerImpl.rememberedValue();
                  if (shareChanged || shareAction == empty) {
                     // Share uses ShareAction variant 2 here instead of 0.
                     shareAction = new ShareAction(onAction, state, holder, 2);
                     composerImpl.updateRememberedValue(shareAction);
                  }
                  kotlin.jvm.functions.Function0 onShare = (kotlin.jvm.functions.Function0) shareAction;
                  ComposablesKt.StyledButton(ButtonVariant.FILLED, null, shareText, null, false, false, null, 0.0F, 0,
                          shareModifier, onShare, composerImpl, 805306886, 0, 506);
                  ComposablesKt.weightedColumnSpacer(8.0F, composerImpl);
                  StyledText openText = new StyledText(R.string.open, new StyledText[0], 0L, 252);
                  Modifier openModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                  boolean openChanged = composerImpl.changed(state) | composerImpl.changedInstance(onAction) | composerImpl.changed(holder);
                  Object openAction = composerImpl.rememberedValue();
                  if (openChanged || openAction == empty) {
                     // Open uses ShareAction variant 3 here instead of 1.
                     openAction = new ShareAction(onAction, state, holder, 3);
                     composerImpl.updateRememberedValue(openAction);
                  }
                  kotlin.jvm.functions.Function0 onOpen = (kotlin.jvm.functions.Function0) openAction;
                  ComposablesKt.StyledButton(ButtonVariant.OUTLINED, null, openText, null, false, false, null, 0.0F, 0,
                          openModifier, onOpen, composerImpl, 805306886, 0, 506);
                  // Ends the column node, as in the first branch.
                  composerImpl.endNode();
               } else {
                  composerImpl.skipToGroupEnd();
               }
               return unit;
            }
      }
   }
}
