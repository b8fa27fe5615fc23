/*
 * Callback contract for XML stream matching, item checking and reset.
 */
package app.sensor.listener;

public interface SensorListener {

    boolean matches(XmlStreamReader xmlStreamReader, String value);

    boolean onItemChecked(XmlStreamReader xmlStreamReader, String value);

    void onReset();
}
