/*
 * Declares an empty abstract subtype of AntPluginService that adds no members.
 */
package app.sensor3;

public abstract class BaseSensorHandler extends AntPluginService {
}
