/*
 * Four importance levels, declared in order from NONE to HIGH.
 */
package navigation;

public enum Importance {

    NONE,

    LOW,

    MEDIUM,

    HIGH;
};
