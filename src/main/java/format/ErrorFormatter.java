package format;

/**
 * Common base of the grid and datum helpers (GridRefFormatter, DatumShifts, AltDatumShifts).
 * Their callers reach them only through their static members and INSTANCE fields, never through
 * this type, so the base adds no members of its own.
 */
public abstract class ErrorFormatter {
}
