/*
 * Plain value holder for one accepted fix, filled by SensorLocationManager and also used as its
 * reusable snapshot.
 */
package app.location.sensor;

public class SensorLocation {
    /**
     * -1 until set; SensorLocationManager marks each fix it accepts with 2.
     */
    public int status = -1;
    public int provider = 0;
    public double latitude = 0.0;
    public double longitude = 0.0;
    public double altitude = 0.0;
    public float accuracy = 0.0F;
    public float direction = 0.0F;
    public float speed = 0.0F;
    public int rssi = 0;
    public long timestamp = 0L;
    public String buildingId = null;
    public String floorName = null;

    /**
     * Overwrites all twelve fields in place, so the snapshot object keeps its identity and anyone
     * holding it sees the new values; other must be non-null.
     */
    public void copyFrom(SensorLocation other) {
        status = other.status;
        latitude = other.latitude;
        longitude = other.longitude;
        altitude = other.altitude;
        accuracy = other.accuracy;
        direction = other.direction;
        rssi = other.rssi;
        buildingId = other.buildingId;
        floorName = other.floorName;
        speed = other.speed;
        timestamp = other.timestamp;
        provider = other.provider;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes; a null one prints as 'null'.
        return "{status=" + status + ", provider=" + provider
                + ", latitude=" + latitude + ", longitude=" + longitude
                + ", altitude=" + altitude + ", accuracy=" + accuracy
                + ", direction=" + direction + ", speed=" + speed
                + ", rssi=" + rssi + ", timestamp=" + timestamp
                + ", buildingId='" + buildingId + '\''
                + ", floorName='" + floorName + '\'' + '}';
    }
}
