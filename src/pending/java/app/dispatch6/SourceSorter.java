/*
 * Strategy that compares two map sources relative to a location geometry.
 */
package app.dispatch6;

import org.locationtech.jts.geom.Geometry;

import com.dradenia.locus.maps.sources.manager.MapSourceInfo;

public abstract class SourceSorter {

    public abstract int compare(MapSourceInfo a, MapSourceInfo b, Geometry location);
}
