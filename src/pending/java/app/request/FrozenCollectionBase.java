package app.request;

import java.util.Collection;

import app.markers.CollectionMarker;

/**
 * Declares no members; subclasses supply every Collection method.
 */
public abstract class FrozenCollectionBase implements Collection, CollectionMarker {
}
