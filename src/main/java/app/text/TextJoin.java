package app.text;

/** Joining of text parts; hands on to StringJoins. */
public final class TextJoin {

   private TextJoin() {
   }

   /** first directly followed by second. */
   public static String join(String first, String second) {
      return StringJoins.join(first, second);
   }
}
