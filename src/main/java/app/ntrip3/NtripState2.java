package app.ntrip3;

/**
 * Result of checking whether the NTRIP service can start; {@link NotStarted} tells why it cannot.
 */
public interface NtripState2 {
}
