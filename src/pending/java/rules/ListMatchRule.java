/*
 * Geometry rule that, once bounds overlap, tries three tests in order and returns true on the
 * first hit. First, a helper built lazily over the rule's own geometries is processed against the
 * test's collected geometries. Next comes a component match for area tests, and last, each point
 * of the test is located against the rule's geometry.
 */
package rules;

import app.delegate.ActionItem;

import app.util.AppUtilKt;

import cache.CachePolicy;

import geometry.boundary.BoundaryClassifier;
import org.locationtech.jts.algorithm.PointLocator;

import java.util.ArrayList;
import java.util.Iterator;

import host.ActionHost;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

import render.path.ShapeUtils;

import app.holder3.ObjectHolder;

public final class ListMatchRule extends ActionHost {
   public ActionItem helper = null;

   public ListMatchRule(int type, Geometry domain) {
      super(type, domain);
   }

   @Override
   public boolean intersects(Geometry test) {
      if (this.boundsIntersect(test)) {
         ArrayList geometries = AppUtilKt.collectGeometries(test);
         // An empty collection skips the helper, which is then not built on this call.
         if (geometries.size() > 0) {
            ActionItem item;
            // the helper over the target's geometries is built once and shared
            synchronized(this) {
               // Checked under the lock so that only one helper is built.
               if (this.helper == null) {
                  this.helper = new ActionItem(AppUtilKt.collectGeometries((Geometry)this.geometry));
               }

               item = this.helper;
            }

            item.getClass();
            CachePolicy policy = new CachePolicy();
            ((ObjectHolder)item.holder).processPoints(geometries, policy);
            if (policy.found) {
               return true;
            }
         }

         if (test.getDimension() == 2 && this.matchesComponents(test)) {
            return true;
         }

         if (test.hasPoints()) {
            PointLocator classifier = new PointLocator();
            Iterator iterator = ShapeUtils.collectLeaves(test).iterator();

            while(iterator.hasNext()) {
               // PointLocator returns 2 for EXTERIOR in JTS, so a point inside or on the boundary
               // is a hit.
               if (classifier.locate((Coordinate)iterator.next(), (Geometry)this.geometry) != 2) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return false;
      }
   }
}
