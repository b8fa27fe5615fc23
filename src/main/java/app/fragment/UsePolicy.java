/*
 * Enumerates three policies, MustUse, ExplicitlyIgnorable and Unspecified, with no fields or
 * behaviour.
 */
package app.fragment;

public enum UsePolicy {
    MustUse,
    ExplicitlyIgnorable,
    Unspecified
}
