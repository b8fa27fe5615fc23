/*
 * Geometry rule whose intersects test is just the bounds check followed by matchesComponents, with
 * no point location or helper.
 */
package rules;

import host.ActionHost;

import org.locationtech.jts.geom.Geometry;

public final class SimpleMatchRule extends ActionHost {
   public SimpleMatchRule(int type, Geometry domain) {
      super(type, domain);
   }

   @Override
   public boolean intersects(Geometry test) {
      if (!this.boundsIntersect(test)) {
         return false;
      } else if (this.matchesComponents(test)) {
         return true;
      } else {
         return false;
      }
   }
}
