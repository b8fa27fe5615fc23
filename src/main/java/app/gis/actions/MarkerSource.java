package app.gis.actions;

/**
 * Declares no members; implementing it only marks a type.
 */
public interface MarkerSource {}
