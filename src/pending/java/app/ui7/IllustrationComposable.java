package app.ui7;

import app.async2.TransformSpec;

import app.log.DialogLambda;

import app.ui.content.ToolbarContent;

import java.util.WeakHashMap;

/**
 * Lays out a ContentSection from optional content, an icon and an action.
 */
public final class IllustrationComposable implements kotlin.jvm.functions.Function3 {
   public final kotlin.jvm.functions.Function3 content;
   public final u1.c_2 icon;
   public final TransformSpec theme;
   public final int changedFlags;
   public final u1.c_2 action;

   public IllustrationComposable(kotlin.jvm.functions.Function3 content, u1.c_2 icon, TransformSpec theme, int changedFlags, u1.c_2 action) {
      super();
      this.content = content;
      this.icon = icon;
      this.theme = theme;
      this.changedFlags = changedFlags;
      this.action = action;
   }

   public Object d(Object scopeArg, Object composerArg, Object flagsArg) {
      g0.u_2 scope = (g0.u_2)scopeArg;
      k1.l_2 composer = (k1.l_2)composerArg;
      int flags = ((Number)flagsArg).intValue();
      scope.getClass();
      boolean shouldRun;
      // Runs unless bit 16 is set and bit 1 clear. For example, flags 16 skip and flags 17 run,
      // subject to O.
      if ((flags & 17) != 16) {
         shouldRun = true;
      } else {
         shouldRun = false;
      }

      k1.h0_2 composerImpl = (k1.h0_2)composer;
      if (composerImpl.O(flags & 1, shouldRun)) {
         kotlin.jvm.functions.Function3 contentValue = this.content;
         u1.c_2 contentLambda;
         if (contentValue != null) {
            // Each branch opens and closes its own group with a distinct key, keeping group
            // structure the same whether content is null or not.
            composerImpl.X(632775616);
            contentLambda = u1.h_2.d(-205984429, new DialogLambda(contentValue, 8), composerImpl);
            composerImpl.p(false);
         } else {
            composerImpl.X(632971969);
            composerImpl.p(false);
            contentLambda = null;
         }

         composerImpl.X(633053779);
         u1.c_2 iconLambda = u1.h_2.d(1508529518, new ToolbarContent(this.icon, 2), composerImpl);
         composerImpl.p(false);
         g0.g0_2 base = g0.f2_2.c;
         WeakHashMap cache = g0.s2_2.w;
         g0.j2_2 spacing = g0.q_2.g(composerImpl).l;
         a2.r_2 paddedModifier = g0.c_2.o(base, new g0.k1_2(spacing, 10));
         u1.c_2 actionLambda = u1.h_2.d(-954032679, new FooterContent(this.action, this.changedFlags), composerImpl);
         // Since >> binds before &, this takes bit 24 of changedFlags and moves it to bit 12. With
         // it set, 1597440 becomes 1601536.
         ComposablesKt.ContentSection(contentLambda, iconLambda, null, this.theme, false, paddedModifier, actionLambda, composerImpl, (8 & this.changedFlags >> 21) << 9 | 1597440, 4);
      } else {
         composerImpl.R();
      }

      return s40.z_2.a;
   }
}
