package app.text;

/** Joining of text parts; hands on to StringJoins. */
public final class TextJoin {

   private TextJoin() {
   }

   /** first directly followed by second. */
   public static String join(String first, String second) {
      return StringJoins.join(first, second);
   }

   /** first as decimal text directly followed by second, e.g. 3 and " / " give "3 / ". */
   public static String join(int first, String second) {
      return StringJoins.join(String.valueOf(first), second);
   }
}
