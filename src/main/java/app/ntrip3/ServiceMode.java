/*
 * Names the two service modes: loading source tables or running an NTRIP client.
 */
package app.ntrip3;

public enum ServiceMode {
    LOAD_TABLES,

    NTRIP_CLIENT;

    ServiceMode() {}
}
