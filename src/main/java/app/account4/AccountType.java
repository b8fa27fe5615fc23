/*
 * Distinguishes the two kinds of account an Account2 can have.
 */
package app.account4;

public enum AccountType {

    GOOGLE_INTERNAL,

    GOOGLE_EXTERNAL
}
