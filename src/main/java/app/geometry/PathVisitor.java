package app.geometry;

import org.locationtech.jts.geom.Geometry;

/**
 * Visits the parts of a path geometry, one call per part.
 */
public interface PathVisitor {

    void visit(Geometry pathPart);
}
