package app.sentence;

import app.intent2.IntentHelper;
import kotlin.Pair;
import nmea.SentenceMode;

/** Splits a received sentence into its fields, checksum checked as IntentHelper does it. */
public final class SentenceSplitter {

   private SentenceSplitter() {
   }

   /** The fields of a sentence; values is null when the sentence did not validate. */
   public static final class Result {
      public final String[] values;

      Result(String[] values) {
         this.values = values;
      }
   }

   public static Result split(String text, SentenceMode mode) {
      Pair<String[], String> parsed = IntentHelper.parseAndValidateMessage(text, mode);
      return new Result(parsed.getFirst());
   }
}
