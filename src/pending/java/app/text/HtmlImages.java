package app.text;

import app.colors.BitmapUtils;

/** Images in HTML texts; hands on to BitmapUtils. */
public final class HtmlImages {

   private HtmlImages() {
   }

   /** An HTML img element for the resource. */
   public static String toHtmlImage(int resourceId) {
      return BitmapUtils.toHtmlImage(resourceId);
   }
}
