/*
 * Helper of the stand-ins (the server's routes and the engine shadows): the distance between two
 * places, by the haversine formula.
 */
package standin;

public final class Haversine {
    public static final double EARTH_RADIUS = 6371000.0;

    private Haversine() {
    }

    /** Metres between two places given in degrees. */
    public static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
