/*
 * Holds two final references, a sensor value and its owning AntSensorConnection, registered as a
 * device listener for events 207 and 102.
 */
package app.handler;

import app.gps.GenericSensorValue;

import app.handler.AntSensorConnection;

public final class ReconnectPair
{
  public final GenericSensorValue target;
  public final AntSensorConnection owner;
  
  public ReconnectPair(GenericSensorValue paramGenericSensorValue, AntSensorConnection paramAntSensorConnection)
  {
    target = paramGenericSensorValue;
    owner = paramAntSensorConnection;
  }
}
