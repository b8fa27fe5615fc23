/*
 * Lists the three phases an NTRIP exchange moves through: init, source table and data.
 */
package app.ntrip3;

public enum NtripPhase {
    INIT,
    SOURCE_TABLE,
    DATA;

    NtripPhase() {}
}
