package rules;

import host.ActionHost;

import geometry.Geometry2;

/**
 * Only bounds and the component match decide here; there are no point-level checks.
 */
public final class SimpleMatchRule extends ActionHost {
   public SimpleMatchRule(int type, Geometry2 domain) {
      super(type, domain);
   }

   @Override
   public boolean intersects(Geometry2 test) {
      if (!this.boundsIntersect(test)) {
         return false;
      } else if (this.matchesComponents(test)) {
         return true;
      } else {
         return false;
      }
   }
}
