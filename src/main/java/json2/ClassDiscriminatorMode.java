/*
 * Three named constants, NONE, ALL_JSON_OBJECTS and POLYMORPHIC, with no data or behaviour.
 */
package json2;

public enum ClassDiscriminatorMode {

    NONE,

            ALL_JSON_OBJECTS,

            POLYMORPHIC,
}
