package tilt;

import app.gnss4.TiltCompensationController;
import app.veldatix.TiltAngleContent;

import kotlin.jvm.functions.Function1;

/**
 * Kind 1 writes the tilt angle text, kind 2 fills the GIS metadata of a location; both hand on to
 * TiltAngleContent, which does the same for its kinds 1 and any other.
 */
public final class TiltCallback implements Function1 {

   public final TiltAngleContent content;

   public TiltCallback(TiltCompensationController controller, int kind) {
      this.content = new TiltAngleContent(controller, kind);
   }

   @Override
   public final Object invoke(Object obj) {
      return this.content.invoke(obj);
   }
}
