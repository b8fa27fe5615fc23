/*
 * Holds image metadata: a timestamp, an orientation, and longitude, latitude and altitude values,
 * each paired with a flag that records whether it was set. The latitude and longitude setters
 * raise their flag. Altitude has no setter, so callers assign the value and its flag directly.
 * toString lists every field in brackets.
 */
package media.exif;


public final class ExifMetadata {
  public long time;
  public float orientation;
  /**
   * These flags tell an unset coordinate apart from a real zero, since the doubles default to 0.0.
   */
  public boolean hasLongitude, hasLatitude, hasAltitude;
  public double longitude, latitude, altitude;
  public final void setLatitude(double latitude) {
    this.latitude = latitude;
    hasLatitude = true;
  }
  public final void setLongitude(double longitude) {
    this.longitude = longitude;
    hasLongitude = true;
  }
  @Override public final String toString() {
    // Each field is read into a local once, so the text is built from those snapshot values.
    long time = this.time;
    float orientation = this.orientation;
    boolean hasLongitude = this.hasLongitude;
    double longitude = this.longitude;
    boolean hasLatitude = this.hasLatitude;
    double latitude = this.latitude;
    boolean hasAltitude = this.hasAltitude;
    double altitude = this.altitude;
    StringBuilder text = new StringBuilder();
    text.append("ExifMetadata[").append("time: ").append(time).append(", ").append("orientation: ").append(orientation).append(", ");
    text.append("hasLongitude: ").append(hasLongitude).append(", ").append("longitude: ").append(longitude).append(", ");
    text.append("hasLatitude: ").append(hasLatitude); text.append(", latitude: ").append(latitude).append(", hasAltitude: ");
    text.append(hasAltitude).append(", ").append("altitude: ").append(altitude).append(", ");
    return text.append("]").toString();}
}
