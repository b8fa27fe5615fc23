/*
 * Two modes a validator can run in; the validators shown pass INSTANT.
 */
package forms;

public enum ValidationMode {

            INSTANT,

    LAZY
}
