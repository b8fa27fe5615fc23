package app.ui7;

/**
 * Captures every titledSection argument so the section can be called again with the same values.
 */
public final class ThemedLambda implements kotlin.jvm.functions.Function2 {
   public final boolean enabled;
   public final kotlin.jvm.functions.Function1 content;
   public final LabelSpec topColor;
   public final LabelSpec bottomColor;
   public final AvatarModel modifier;
   public final boolean clip;
   public final a2.r_2 shape;
   public final int changedFlags;
   public final int defaultFlags;

   public ThemedLambda(boolean enabled, kotlin.jvm.functions.Function1 content, LabelSpec topColor, LabelSpec bottomColor, AvatarModel modifier, boolean clip, a2.r_2 shape, int changedFlags, int defaultFlags) {
      super();
      this.enabled = enabled;
      this.content = content;
      this.topColor = topColor;
      this.bottomColor = bottomColor;
      this.modifier = modifier;
      this.clip = clip;
      this.shape = shape;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   /**
    * The incoming flags are read but not used. Flags are rebuilt from the captured changedFlags
    * with the low bit forced on.
    */
   public Object invoke(Object composerArg, Object flagsArg) {
      k1.l_2 composer = (k1.l_2)composerArg;
      ((Number)flagsArg).intValue();
      int updatedFlags = k1.r_2.y(this.changedFlags | 1);
      ComposablesKt.titledSection(this.enabled, this.content, this.topColor, this.bottomColor, this.modifier, this.clip, this.shape, composer, updatedFlags, this.defaultFlags);
      return s40.z_2.a;
   }
}
