/*
 * An immutable UI state that reports loading progress as a percentage plus a line of text, with
 * value equality over both fields.
 */
package app.map.download;

import app.ui4.UiState;

public final class SetLoadingProgress implements UiState {
   public final int percent;
   public final String text;


   public SetLoadingProgress(int percent, String text) {
       this.percent = percent;
       this.text =text;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SetLoadingProgress) {
            SetLoadingProgress progress = (SetLoadingProgress)other;
            // The percent is compared by value and the text with equals, so a null text throws
            // unless the other object is this same one.
            if (this.percent == progress.percent && this.text.equals(progress.text)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // The hash is 31 times the percent plus the text hash. For percent 2 and a text whose hash
      // is 5, that gives 31 * 2 + 5 = 67.
      return this.text.hashCode() + Integer.hashCode(this.percent) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("SetLoadingProgress(percent=");
      sb.append(this.percent);
      sb.append(", text=");
      sb.append(this.text);
      sb.append(")");
      return sb.toString();
   }
}
