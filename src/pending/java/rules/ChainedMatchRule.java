/*
 * Geometry rule of type 7 that decides whether a test geometry intersects its stored geometry, or
 * whether a line lies against it. Both checks reject first on bounds. Rectangular targets use a
 * direct containment or boundary test. Other targets locate points through the link state of a
 * fresh RuleVisitor, then fall back to a lazily built helper over the target's geometries and, for
 * area tests, to locating the rule's own points in the test.
 */
package rules;

import app.delegate.ActionItem;

import app.locus.handlers.TaggedDispatcher;
import org.locationtech.jts.algorithm.locate.SimplePointInAreaLocator;

import app.result.sync.MultiWrapper;

import app.util.AppUtilKt;

import cache.CachePolicy;

import java.util.ArrayList;
import java.util.Iterator;

import host.ActionHost;

import geometry.ArrayType;
import org.locationtech.jts.geom.Coordinate;
import geometry.GeoBounds;
import org.locationtech.jts.geom.Geometry;
import geometry.LinearSegment;
import geometry.LineGeometry;

import render.path.ShapeUtils;

import app.collections2.AppHelpers;

import app.holder3.ObjectHolder;

import ring.RingLinkState;

public final class ChainedMatchRule extends ActionHost {
   public ActionItem helper;
   public RingLinkState visitor;
   public final boolean useDirectCheck;

   public ChainedMatchRule(LinearSegment locationRefGeom) {
      super(7, (Geometry)locationRefGeom);
      this.helper = null;
      this.visitor = null;
      // Decided once at construction; the geometry is not examined again later.
      this.useDirectCheck = ((Geometry)locationRefGeom).isRectangle();
   }

   @Override
   public boolean intersects(Geometry test) {
      if (!this.boundsIntersect(test)) {
         return false;
      } else if (this.useDirectCheck) {
         return AppHelpers.containsGeometry((ArrayType)this.geometry, test);
      } else {
         // A new visitor is made on each call, and only its link state is used.
         RingLinkState state = (RingLinkState)(new RuleVisitor(this)).linkState;
         Iterator iterator = ShapeUtils.collectLeaves(test).iterator();

         // any test point not located as 2 is a hit
         while(iterator.hasNext()) {
            if (state.locate((Coordinate)iterator.next()) != 2) {
               return true;
            }
         }

         // Point-only tests stop here, after the point check found nothing.
         if (test.getDimension() == 0) {
            return false;
         } else {
            ArrayList geometries = AppUtilKt.collectGeometries(test);
            if (geometries.size() > 0) {
               ActionItem item;
               // the helper over the target's geometries is built once and shared
               synchronized(this) {
                  // The null check runs under the lock, so concurrent first calls build a single
                  // helper.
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

            if (test.getDimension() == 2) {
               for(Coordinate point : (ArrayList<Coordinate>)this.points) {
                  // JTS returns 2 for EXTERIOR, so any rule point inside or on the boundary of the
                  // area counts as a hit.
                  if (SimplePointInAreaLocator.locate(point, test) != 2) {
                     return true;
                  }
               }
            }

            return false;
         }
      }
   }

   @Override
   public boolean containsLine(LineGeometry linkRefLine) {
      Geometry target = (Geometry)this.geometry;
      if (target.getBounds().intersects(linkRefLine.getBounds())) {
         if (this.useDirectCheck) {
            ArrayType area = (ArrayType)target;
            MultiWrapper wrapper = new MultiWrapper(26, (byte)0);
            GeoBounds bounds = area.getBounds();
            wrapper.target = bounds;
            // Intersecting bounds are required again, and a line that the wrapper classes as
            // boundary geometry does not count.
            return bounds.intersects(linkRefLine.getBounds()) && !wrapper.isBoundaryGeometry(linkRefLine);
         }

         RingLinkState state = (RingLinkState)(new RuleVisitor(this)).linkState;
         if (state.locate(linkRefLine.getCoordinate()) != 2 && state.locate(linkRefLine.getCoordinate()) == 0) {
            return true;
         }
      }

      return false;
   }
}
