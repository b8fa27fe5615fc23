package app.format;

import app.text.MessageBuilder;

/** Message texts built from parts; hands on to MessageBuilder. */
public final class TextJoiner {

   private TextJoiner() {
   }

   /** Prefix, number, suffix. */
   public static String join(String prefix, int value, String suffix) {
      return MessageBuilder.concat(prefix, value, suffix);
   }
}
