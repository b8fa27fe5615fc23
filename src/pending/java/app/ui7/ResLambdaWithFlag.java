package app.ui7;

/**
 * Captures drawIntSlider arguments.
 */
public final class ResLambdaWithFlag implements kotlin.jvm.functions.Function2 {
   public final Integer id;
   public final long startTime;
   public final long endTime;
   public final int count;
   public final a2.r_2 modifier;
   public final int changed;

   /**
    * The sixth argument is accepted but not stored.
    */
   public ResLambdaWithFlag(Integer id, long startTime, long endTime, int count, a2.r_2 modifier, int unusedFlags, int changed) {
      super();
      this.id = id;
      this.startTime = startTime;
      this.endTime = endTime;
      this.count = count;
      this.modifier = modifier;
      this.changed = changed;
   }

   public Object invoke(Object composerArg, Object flagsArg) {
      k1.l_2 composer = (k1.l_2)composerArg;
      ((Number)flagsArg).intValue();
      // Flags are a fixed constant passed through k1.r_2.y, independent of both the argument and
      // captured values.
      int updatedFlags = k1.r_2.y(24577);
      ComposablesKt.drawIntSlider(this.id, this.startTime, this.endTime, this.count, this.modifier, composer, updatedFlags, this.changed);
      return s40.z_2.a;
   }
}
