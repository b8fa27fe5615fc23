package app.export5;

import a2.r_2;

import com.dradenia.gis.t4gis.R;

import g0.f2_2;
import g0.s;
import g0.t_2;

import i6.x_2;

import k1.g2_2;
import k1.h0_2;
import k1.y0_2;

import app.request.z_2;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

/**
 * Both variants render the same row of share and open buttons. Variant 0 wires ShareAction
 * variants 0 and 1; any other value wires 2 and 3.
 */
public final class ShareSheetContent implements i50.o_2 {

   public final int variant;
   public final y0_2 state;
   public final x_2 onAction;
   public final g2_2 holder;

   public ShareSheetContent(y0_2 state, x_2 onAction, y0_2 holder, int variant) {
      this.variant = variant;
      this.state = state;
      this.onAction = onAction;
      this.holder = holder;
   }

   @Override
   public final Object d(Object scope, Object composer, Object changed) {
      int variant = this.variant;
      z_2 unit = z_2.a;
      a2.o_2 modifier = a2.o_2.b;
      k1.d_2 empty = k1.k.a;
      g2_2 holder = this.holder;
      x_2 onAction = this.onAction;
      y0_2 state = this.state;
      switch (variant) {
         case 0:
            {
               int flags = (Integer) changed;
               // Renders unless the bits under mask 0x11 equal exactly 16; otherwise the else
               // branch runs and no buttons are emitted.
               boolean shouldRender = (flags & 0x11) != 16;
               h0_2 composerImpl = (h0_2) composer;
               if (composerImpl.O(flags & 1, shouldRender)) {
                  // row holding the share and open buttons
                  r_2 rowModifier = g0.c_2.J(modifier);
                  t_2 measurePolicy = s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
                  int hashCode = Long.hashCode(composerImpl.T);
                  u1.g_2 localMap = composerImpl.l();
                  r_2 materialized = a2.a_2.c(rowModifier, composerImpl);
                  y2.f_2 nodeFactory = y2.g_2.b;
                  composerImpl.a0();
                  if (composerImpl.S) {
                     composerImpl.k(nodeFactory);
                  } else {
                     composerImpl.k0();
                  }
                  k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
                  k1.r_2.x(y2.g_2.e, localMap, composerImpl);
                  Integer integer = hashCode;
                  k1.r_2.x(y2.g_2.g, integer, composerImpl);
                  k1.r_2.u(composerImpl, y2.g_2.h);
                  k1.r_2.x(y2.g_2.d, materialized, composerImpl);
                  StyledText shareText = new StyledText(R.string.share, new StyledText[0], 0L, 252);
                  r_2 shareModifier = f2_2.c(modifier, 1.0F);
                  // The remembered action is rebuilt only when state, onAction or holder changed,
                  // or when the slot still holds the empty marker. Otherwise the button reuses the
                  // cached instance.
                  boolean shareChanged = composerImpl.f(state) | composerImpl.h(onAction) | composerImpl.f(holder);
                  Object shareAction = composerImpl.L();
                  if (shareChanged || shareAction == empty) {
                     // Variant 0 is the share callback for this row.
                     shareAction = new ShareAction(onAction, state, holder, 0);
                     composerImpl.h0(shareAction);
                  }
                  i50.a_2 onShare = (i50.a_2) shareAction;
                  ComposablesKt.StyledButton(ButtonVariant.FILLED, null, shareText, null, false, false, null, 0.0F, 0,
                          shareModifier, onShare, composerImpl, 805306886, 0, 506);
                  // An 8-unit gap separates the two buttons.
                  ComposablesKt.weightedColumnSpacer(8.0F, composerImpl);
                  StyledText openText = new StyledText(R.string.open, new StyledText[0], 0L, 252);
                  r_2 openModifier = f2_2.c(modifier, 1.0F);
                  // Same three dependencies as the share button, so both callbacks are rebuilt
                  // together.
                  boolean openChanged = composerImpl.f(state) | composerImpl.h(onAction) | composerImpl.f(holder);
                  Object openAction = composerImpl.L();
                  if (openChanged || openAction == empty) {
                     // Variant 1 is the open callback.
                     openAction = new ShareAction(onAction, state, holder, 1);
                     composerImpl.h0(openAction);
                  }
                  i50.a_2 onOpen = (i50.a_2) openAction;
                  ComposablesKt.StyledButton(ButtonVariant.OUTLINED, null, openText, null, false, false, null, 0.0F, 0,
                          openModifier, onOpen, composerImpl, 805306886, 0, 506);
                  composerImpl.p(true);
               } else {
                  composerImpl.R();
               }
               return unit;
            }
         default:
            {
               int flags = (Integer) changed;
               // Same render check as the first branch.
               boolean shouldRender = (flags & 0x11) != 16;
               int skipFlag = flags & 1;
               h0_2 composerImpl = (h0_2) composer;
               if (composerImpl.O(skipFlag, shouldRender)) {
                  // row holding the share and open buttons
                  r_2 rowModifier = g0.c_2.J(modifier);
                  t_2 measurePolicy = s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
                  int hashCode = Long.hashCode(composerImpl.T);
                  u1.g_2 localMap = composerImpl.l();
                  r_2 materialized = a2.a_2.c(rowModifier, composerImpl);
                  y2.f_2 nodeFactory = y2.g_2.b;
                  composerImpl.a0();
                  if (composerImpl.S) {
                     composerImpl.k(nodeFactory);
                  } else {
                     composerImpl.k0();
                  }
                  k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
                  k1.r_2.x(y2.g_2.e, localMap, composerImpl);
                  Integer integer = hashCode;
                  k1.r_2.x(y2.g_2.g, integer, composerImpl);
                  k1.r_2.u(composerImpl, y2.g_2.h);
                  k1.r_2.x(y2.g_2.d, materialized, composerImpl);
                  StyledText shareText = new StyledText(R.string.share, new StyledText[0], 0L, 252);
                  r_2 shareModifier = f2_2.c(modifier, 1.0F);
                  boolean shareChanged = composerImpl.f(state) | composerImpl.h(onAction) | composerImpl.f(holder);
                  Object shareAction = composerImpl.L();
                  if (shareChanged || shareAction == empty) {
                     // Variant 2 stands in for 0 in this branch.
                     shareAction = new ShareAction(onAction, state, holder, 2);
                     composerImpl.h0(shareAction);
                  }
                  i50.a_2 onShare = (i50.a_2) shareAction;
                  ComposablesKt.StyledButton(ButtonVariant.FILLED, null, shareText, null, false, false, null, 0.0F, 0,
                          shareModifier, onShare, composerImpl, 805306886, 0, 506);
                  ComposablesKt.weightedColumnSpacer(8.0F, composerImpl);
                  StyledText openText = new StyledText(R.string.open, new StyledText[0], 0L, 252);
                  r_2 openModifier = f2_2.c(modifier, 1.0F);
                  boolean openChanged = composerImpl.f(state) | composerImpl.h(onAction) | composerImpl.f(holder);
                  Object openAction = composerImpl.L();
                  if (openChanged || openAction == empty) {
                     // Variant 3 stands in for 1 in this branch.
                     openAction = new ShareAction(onAction, state, holder, 3);
                     composerImpl.h0(openAction);
                  }
                  i50.a_2 onOpen = (i50.a_2) openAction;
                  ComposablesKt.StyledButton(ButtonVariant.OUTLINED, null, openText, null, false, false, null, 0.0F, 0,
                          openModifier, onOpen, composerImpl, 805306886, 0, 506);
                  composerImpl.p(true);
               } else {
                  composerImpl.R();
               }
               return unit;
            }
      }
   }
}
