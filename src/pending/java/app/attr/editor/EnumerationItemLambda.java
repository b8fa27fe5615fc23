package app.attr.editor;

import app.tasks.v2_2;

import g0.f2_2;
import g0.t1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

import text.HtmlFormatter;

/**
 * All three ids run the same layout and differ only in which owner method they call and the int
 * passed to it.
 */
public final class EnumerationItemLambda implements Function5 {
   public final int id;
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
            v2_2 scrollState = (v2_2)scrollArg;
            t1_2 padding = (t1_2)paddingArg;
            t1_2 extraPadding = (t1_2)extraPaddingArg;
            k1.l_2 composer = (k1.l_2)composerArg;
            // The flags come back from updateChangedFlags before any bits are added here.
            int changed = HtmlFormatter.updateChangedFlags((Integer)changedArg, scrollState, padding, extraPadding);
            int flags;
            // Bits 2 and 4 describe scrollState: 4 when f(scrollState) returns true, 2 otherwise.
            // They are filled only when neither is set yet.
            if ((changed & 6) == 0) {
               flags = (((k1.h0_2)composer).f(scrollState) ? 4 : 2) | changed;
            } else {
               flags = changed;
            }

            // Bits 16 and 32 play the same role for padding. extraPadding never gets bits of its
            // own.
            if ((changed & 48) == 0) {
               flags |= ((k1.h0_2)composer).f(padding) ? 32 : 16;
            }

            // 1043 is 1024 + 16 + 2 + 1. For example, flags = 1042 (1024 | 16 | 2) gives false,
            // and any flags with bit 1 set gives true.
            boolean shouldCompose = (flags & 1043) != 1042;
            k1.h0_2 composerImpl = (k1.h0_2)composer;
            if (composerImpl.O(flags & 1, shouldCompose)) {
               // After the padding, a second padding call adds 16 on the second of its four float
               // sides.
               a2.r_2 modifier = g0.c_2.D(g0.c_2.y(a0.u_2.u(f2_2.c, scrollState, true, true), padding), 0.0F, 16.0F, 0.0F, 0.0F, 13);
               g0.t_2 measurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
               // Long.hashCode folds the two halves together, (int)(T ^ (T >>> 32)). For example,
               // T = 0x100000002 gives 3.
               int keyHash = Long.hashCode(composerImpl.T);
               u1.g_2 localMap = composerImpl.l();
               a2.r_2 materialized = a2.a_2.c(modifier, composerImpl);
               y2.h_2.A.getClass();
               y2.f_2 nodeConstructor = y2.g_2.b;
               // emit the layout node inline
               composerImpl.a0();
               // S picks between k with the node constructor and k0. Either call runs between a0
               // and the x calls that follow.
               if (composerImpl.S) {
                  composerImpl.k(nodeConstructor);
               } else {
                  composerImpl.k0();
               }

               k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
               k1.r_2.x(y2.g_2.e, localMap, composerImpl);
               Integer keyHashValue = keyHash;
               k1.r_2.x(y2.g_2.g, keyHashValue, composerImpl);
               k1.r_2.u(composerImpl, y2.g_2.h);
               k1.r_2.x(y2.g_2.d, materialized, composerImpl);
               // Content is emitted after all x and u calls and before p(true), which closes the
               // a0 call above.
               owner.ScreenContent(0, composerImpl);
               composerImpl.p(true);
            } else {
               composerImpl.R();
            }

            return unit;
         }
         case 1: {
            v2_2 scrollState = (v2_2)scrollArg;
            t1_2 padding = (t1_2)paddingArg;
            t1_2 extraPadding = (t1_2)extraPaddingArg;
            k1.l_2 composer = (k1.l_2)composerArg;
            int changed = HtmlFormatter.updateChangedFlags((Integer)changedArg, scrollState, padding, extraPadding);
            int flags;
            if ((changed & 6) == 0) {
               flags = (((k1.h0_2)composer).f(scrollState) ? 4 : 2) | changed;
            } else {
               flags = changed;
            }

            if ((changed & 48) == 0) {
               flags |= ((k1.h0_2)composer).f(padding) ? 32 : 16;
            }

            boolean shouldCompose = (flags & 1043) != 1042;
            k1.h0_2 composerImpl = (k1.h0_2)composer;
            if (composerImpl.O(flags & 1, shouldCompose)) {
               a2.r_2 modifier = g0.c_2.D(g0.c_2.y(a0.u_2.u(f2_2.c, scrollState, true, true), padding), 0.0F, 16.0F, 0.0F, 0.0F, 13);
               g0.t_2 measurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
               int keyHash = Long.hashCode(composerImpl.T);
               u1.g_2 localMap = composerImpl.l();
               a2.r_2 materialized = a2.a_2.c(modifier, composerImpl);
               y2.h_2.A.getClass();
               y2.f_2 nodeConstructor = y2.g_2.b;
               composerImpl.a0();
               if (composerImpl.S) {
                  composerImpl.k(nodeConstructor);
               } else {
                  composerImpl.k0();
               }

               k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
               k1.r_2.x(y2.g_2.e, localMap, composerImpl);
               Integer keyHashValue = keyHash;
               k1.r_2.x(y2.g_2.g, keyHashValue, composerImpl);
               k1.r_2.u(composerImpl, y2.g_2.h);
               k1.r_2.x(y2.g_2.d, materialized, composerImpl);
               // This branch differs from id 0 only in calling PrimaryPane with 6.
               owner.PrimaryPane(6, composerImpl);
               composerImpl.p(true);
            } else {
               composerImpl.R();
            }

            return unit;
         }
         default: {
            v2_2 scrollState = (v2_2)scrollArg;
            t1_2 padding = (t1_2)paddingArg;
            t1_2 extraPadding = (t1_2)extraPaddingArg;
            k1.l_2 composer = (k1.l_2)composerArg;
            int changed = HtmlFormatter.updateChangedFlags((Integer)changedArg, scrollState, padding, extraPadding);
            int flags;
            if ((changed & 6) == 0) {
               flags = (((k1.h0_2)composer).f(scrollState) ? 4 : 2) | changed;
            } else {
               flags = changed;
            }

            if ((changed & 48) == 0) {
               flags |= ((k1.h0_2)composer).f(padding) ? 32 : 16;
            }

            boolean shouldCompose = (flags & 1043) != 1042;
            k1.h0_2 composerImpl = (k1.h0_2)composer;
            if (composerImpl.O(flags & 1, shouldCompose)) {
               a2.r_2 modifier = g0.c_2.D(g0.c_2.y(a0.u_2.u(f2_2.c, scrollState, true, true), padding), 0.0F, 16.0F, 0.0F, 0.0F, 13);
               g0.t_2 measurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
               int keyHash = Long.hashCode(composerImpl.T);
               u1.g_2 localMap = composerImpl.l();
               a2.r_2 materialized = a2.a_2.c(modifier, composerImpl);
               y2.h_2.A.getClass();
               y2.f_2 nodeConstructor = y2.g_2.b;
               composerImpl.a0();
               if (composerImpl.S) {
                  composerImpl.k(nodeConstructor);
               } else {
                  composerImpl.k0();
               }

               k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
               k1.r_2.x(y2.g_2.e, localMap, composerImpl);
               Integer keyHashValue = keyHash;
               k1.r_2.x(y2.g_2.g, keyHashValue, composerImpl);
               k1.r_2.u(composerImpl, y2.g_2.h);
               k1.r_2.x(y2.g_2.d, materialized, composerImpl);
               // This branch differs from id 0 only in calling SecondaryPane with 6.
               owner.SecondaryPane(6, composerImpl);
               composerImpl.p(true);
            } else {
               composerImpl.R();
            }

            return unit;
         }
      }
   }
}
