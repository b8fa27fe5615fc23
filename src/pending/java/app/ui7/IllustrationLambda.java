package app.ui7;

/**
 * Captures the counterBadge arguments for a repeat call.
 */
public final class IllustrationLambda implements kotlin.jvm.functions.Function2 {
   public final Integer id;
   public final long startTime;
   public final long endTime;
   public final int count;
   public final a2.r_2 modifier;
   public final int changedFlags;
   public final int defaultFlags;

   public IllustrationLambda(Integer id, long startTime, long endTime, int count, a2.r_2 modifier, int changedFlags, int defaultFlags) {
      super();
      this.id = id;
      this.startTime = startTime;
      this.endTime = endTime;
      this.count = count;
      this.modifier = modifier;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   /**
    * Flags come from changedFlags with the low bit forced on, not from the argument.
    */
   public Object invoke(Object composerArg, Object flagsArg) {
      k1.l_2 composer = (k1.l_2)composerArg;
      ((Number)flagsArg).intValue();
      int updatedFlags = k1.r_2.y(this.changedFlags | 1);
      ComposablesKt.counterBadge(this.id, this.startTime, this.endTime, this.count, this.modifier, composer, updatedFlags, this.defaultFlags);
      return s40.z_2.a;
   }
}
