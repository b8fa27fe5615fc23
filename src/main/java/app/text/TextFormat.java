package app.text;

/** Message texts built from parts; hands on to MessageBuilder. */
public final class TextFormat {

   private TextFormat() {
   }

   /** Prefix, number, suffix. */
   public static String concat(String prefix, int value, String suffix) {
      return MessageBuilder.concat(prefix, value, suffix);
   }
}
