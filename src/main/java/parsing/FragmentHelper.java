package parsing;

import java.util.ArrayList;

/** Splitting of texts; hands on to Splitter. */
public final class FragmentHelper {

   private FragmentHelper() {
   }

   /** Parts of the text between the separators, empty parts included. */
   public static ArrayList<String> split(String text, char separator) {
      return new ArrayList<>(Splitter.split(text, separator));
   }
}
