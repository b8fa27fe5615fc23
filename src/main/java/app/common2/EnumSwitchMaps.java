/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package app.common2;

public abstract class EnumSwitchMaps {

}
