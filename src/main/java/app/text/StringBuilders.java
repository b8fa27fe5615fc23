package app.text;

/** Appending to string builders; hands on to StringBuilderUtils. */
public final class StringBuilders {

   private StringBuilders() {
   }

   /** Appends first, separator, second and suffix to the builder and returns it. */
   public static StringBuilder appendValues(StringBuilder builder, int first, String separator, int second, String suffix) {
      return StringBuilderUtils.appendTwoInts(builder, first, separator, second, suffix);
   }
}
