/*
 * Supplies three composable bodies, chosen by id, that each emit one scrolling column node and
 * fill it from a PathLayer: ScreenContent for 0, PrimaryPane for 1 and SecondaryPane otherwise.
 * invoke receives a ScrollState, two PaddingValues, the Composer and a changed-flag int, and the
 * flags decide whether to compose or skip. When composing, each branch builds the modifier and
 * measure policy, creates or reuses the layout node, and pushes the node's properties. It then
 * composes the owner's content inside the node before closing it. The branches differ only in
 * which owner method they call and the int passed to it.
 */
package app.attr.editor;

import androidx.compose.foundation.ScrollState;
import app.tasks.ModifierHelpers;
import app.ui.content.ObservableState;


import kotlin.Unit;
import kotlin.jvm.functions.Function5;

import text.HtmlFormatter;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EnumerationItemLambda implements Function5 {
   /**
    * Selects the branch; any value other than 0 and 1 takes the default body.
    */
   public final int id;
   /**
    * Provides the column content; each branch calls exactly one of its composable methods.
    */
   public final PathLayer owner;

   public EnumerationItemLambda(PathLayer owner, int id) {
      this.id = id;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object scrollArg, Object paddingArg, Object extraPaddingArg, Object composerArg, Object changedArg) {
      int id = this.id;
      Unit unit = Unit.INSTANCE;
      PathLayer owner = this.owner;
      switch (id) {
         case 0: {
            ScrollState scrollState = (ScrollState)scrollArg;
            PaddingValues padding = (PaddingValues)paddingArg;
            PaddingValues extraPadding = (PaddingValues)extraPaddingArg;
            Composer composer = (Composer)composerArg;
            // The raw flag is first passed through HtmlFormatter.updateChangedFlags along with the
            // three arguments, and the bit tests below use its result.
            int changed = HtmlFormatter.updateChangedFlags((Integer)changedArg, scrollState, padding, extraPadding);
            int flags;
            // If neither bit of mask 6 is set, the composer reports whether scrollState changed,
            // merged into flags as 4 if it changed or 2 if not. Otherwise the caller's bits are
            // kept as they are.
            if ((changed & 6) == 0) {
               flags = (((ComposerImpl)composer).changed(scrollState) ? 4 : 2) | changed;
            } else {
               flags = changed;
            }

            // Padding gets the same treatment in mask 48, using 32 or 16. Example: changed 0 with
            // both values unchanged gives flags 2 | 16 = 18.
            if ((changed & 48) == 0) {
               flags |= ((ComposerImpl)composer).changed(padding) ? 32 : 16;
            }

            // 1043 is bits 0, 1, 4 and 10, and 1042 is the same set without bit 0. From the
            // example, 18 & 1043 = 18, which is not 1042, so the body composes. Skipping needs bit
            // 10 set as well and the composer skipping.
            boolean shouldCompose = (flags & 1043) != 1042;
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if (shouldCompose || !composerImpl.getSkipping()) {
               // The modifier fills the maximum size, scrolls vertically with scrollState, applies
               // the incoming padding, and then adds a further 16-unit inset through
               // ObservableState.padding.
               Modifier modifier = ObservableState.padding(PaddingKt.padding(ModifierHelpers.verticalScroll(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), scrollState, true, true), padding), 0.0F, 16.0F, 0.0F, 0.0F, 13);
               // Children stack from the top and align to the start edge.
               MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
               // These three values are read before the node is started and are applied to it
               // below. materializeModifier resolves composed modifiers against this composer.
               int keyHash = composerImpl.getCompoundKeyHash();
               CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
               Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
               Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
               // emit the layout node inline
               composerImpl.startReusableNode();
               // A fresh node comes from ComposeUiNode's constructor only while inserting; on
               // recomposition, the node already at this position is reused.
               if (composerImpl.getInserting()) {
                  composerImpl.createNode(nodeConstructor);
               } else {
                  composerImpl.useNode();
               }

               // Each property is pushed into the node only on insert or when it differs from the
               // remembered value, so a recomposition with unchanged inputs applies nothing. The
               // four checks must keep this order because each rememberedValue call reads the next
               // slot.
               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
               // Boxed so that areEqual compares it against the remembered Integer by value.
               Integer keyHashValue = keyHash;
               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHashValue)) { composerImpl.updateRememberedValue(keyHashValue); composerImpl.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
               // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
               // Composed between startReusableNode and endNode so the owner's children attach to
               // this column. ScreenContent is passed 0 here, while the panes in the other
               // branches get 6.
               owner.ScreenContent(0, composerImpl);
               // Closes the node opened by startReusableNode; without it, the composer's node
               // nesting would no longer balance.
               composerImpl.endNode();
            } else {
               // Reached only when the masked flags equal 1042 and the composer is skipping; the
               // previous output is kept.
               composerImpl.skipToGroupEnd();
            }

            return unit;
         }
         // Uses the same flag handling, modifier and node emission as branch 0; only the column
         // content differs.
         case 1: {
            ScrollState scrollState = (ScrollState)scrollArg;
            PaddingValues padding = (PaddingValues)paddingArg;
            PaddingValues extraPadding = (PaddingValues)extraPaddingArg;
            Composer composer = (Composer)composerArg;
            int changed = HtmlFormatter.updateChangedFlags((Integer)changedArg, scrollState, padding, extraPadding);
            int flags;
            if ((changed & 6) == 0) {
               flags = (((ComposerImpl)composer).changed(scrollState) ? 4 : 2) | changed;
            } else {
               flags = changed;
            }

            if ((changed & 48) == 0) {
               flags |= ((ComposerImpl)composer).changed(padding) ? 32 : 16;
            }

            // Same skip test as branch 0: the body composes unless flags & 1043 is exactly 1042
            // while the composer is skipping.
            boolean shouldCompose = (flags & 1043) != 1042;
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if (shouldCompose || !composerImpl.getSkipping()) {
               Modifier modifier = ObservableState.padding(PaddingKt.padding(ModifierHelpers.verticalScroll(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), scrollState, true, true), padding), 0.0F, 16.0F, 0.0F, 0.0F, 13);
               MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
               int keyHash = composerImpl.getCompoundKeyHash();
               CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
               Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
               Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
               composerImpl.startReusableNode();
               if (composerImpl.getInserting()) {
                  composerImpl.createNode(nodeConstructor);
               } else {
                  composerImpl.useNode();
               }

               // Same four ordered update checks as branch 0. Any change to the property list must
               // keep the order identical from one composition to the next.
               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
               Integer keyHashValue = keyHash;
               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHashValue)) { composerImpl.updateRememberedValue(keyHashValue); composerImpl.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
               // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
               // PrimaryPane receives 6 and fills the column for id 1.
               owner.PrimaryPane(6, composerImpl);
               composerImpl.endNode();
            } else {
               composerImpl.skipToGroupEnd();
            }

            return unit;
         }
         // Taken for every id other than 0 and 1. The body matches branch 1 except for the owner
         // method it calls.
         default: {
            ScrollState scrollState = (ScrollState)scrollArg;
            PaddingValues padding = (PaddingValues)paddingArg;
            PaddingValues extraPadding = (PaddingValues)extraPaddingArg;
            Composer composer = (Composer)composerArg;
            int changed = HtmlFormatter.updateChangedFlags((Integer)changedArg, scrollState, padding, extraPadding);
            int flags;
            if ((changed & 6) == 0) {
               flags = (((ComposerImpl)composer).changed(scrollState) ? 4 : 2) | changed;
            } else {
               flags = changed;
            }

            if ((changed & 48) == 0) {
               flags |= ((ComposerImpl)composer).changed(padding) ? 32 : 16;
            }

            // The flags reach this test exactly as in the other two branches, with the same
            // example values.
            boolean shouldCompose = (flags & 1043) != 1042;
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if (shouldCompose || !composerImpl.getSkipping()) {
               Modifier modifier = ObservableState.padding(PaddingKt.padding(ModifierHelpers.verticalScroll(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), scrollState, true, true), padding), 0.0F, 16.0F, 0.0F, 0.0F, 13);
               MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
               int keyHash = composerImpl.getCompoundKeyHash();
               CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
               Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
               Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
               composerImpl.startReusableNode();
               if (composerImpl.getInserting()) {
                  composerImpl.createNode(nodeConstructor);
               } else {
                  composerImpl.useNode();
               }

               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
               Integer keyHashValue = keyHash;
               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHashValue)) { composerImpl.updateRememberedValue(keyHashValue); composerImpl.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
               // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
               if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
               // SecondaryPane receives 6 and fills the column; endNode below closes the node just
               // as in the other branches.
               owner.SecondaryPane(6, composerImpl);
               composerImpl.endNode();
            } else {
               composerImpl.skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
