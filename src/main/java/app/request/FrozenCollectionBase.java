/*
 * Abstract Collection base that also implements KMappedMarker and declares no members of its own.
 */
package app.request;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class FrozenCollectionBase implements Collection, KMappedMarker {
}
