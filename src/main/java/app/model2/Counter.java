package app.model2;

/** A counter. */
public final class Counter { public int count; }
