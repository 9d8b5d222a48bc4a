/*
 * Computes distances and bearings between latitude/longitude points given in degrees. Plain
 * distances come from a spherical haversine formula on a 6371 km radius, returned in meters.
 * Bearings come from an iterative ellipsoidal solution in computeDistanceAndBearing, which the
 * results-array overload runs first before it overwrites the distance slot with the haversine
 * value; getDirection reads the initial bearing through that overload.
 */
package com.tencent.map.navi.utils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class TransformUtil
{

    public static float distanceBetweenPoints(LatLng start, LatLng end)
    {
        // Both points must be non-null; the double haversine result is narrowed to float.
        return (float)distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude);
    }

    public static float distanceBetween(double lat1, double lng1, LatLng latlng)
    {
        double lat2 = latlng.latitude;
        double lng2 = latlng.longitude;
        double halfLat = deg2rad(lat2 - lat1);
        double halfLng = deg2rad(lng2 - lng1);
        double radLat1 = deg2rad(lat1);
        double radLat2 = deg2rad(lat2);
        halfLat /= 2D;
        halfLng /= 2D;
        double a = Math.sin(halfLat) * Math.sin(halfLat) + Math.sin(halfLng) * Math.sin(halfLng) * Math.cos(radLat1) * Math.cos(radLat2);
        // Same formula as the four-double overload, but the kilometre value is cast to float
        // before it is scaled to meters.
        return (float)(Math.atan2(Math.sqrt(a), Math.sqrt(1.0D - a)) * 2D * 6371D) * 1000F;
    }

    public static void distanceBetween(double lat1, double lng1, double lat2, double lng2, float results[])
    {
        if(results == null || results.length < 1)
            throw new IllegalArgumentException("results is null or has length < 1");
        // The ellipsoidal results[0] is replaced right after this call, so callers get the
        // haversine distance in slot 0 and the ellipsoidal bearings in slots 1 and 2.
        computeDistanceAndBearing(lat1, lng1, lat2, lng2, results);
        results[0] = (float)distanceBetween(lat1, lng1, lat2, lng2);
    }

    // Haversine distance in meters
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2)
    {
        double halfLat = deg2rad(lat2 - lat1);
        double halfLng = deg2rad(lng2 - lng1);
        double radLat1 = deg2rad(lat1);
        double radLat2 = deg2rad(lat2);
        halfLat /= 2D;
        halfLng /= 2D;
        double a = Math.sin(halfLat) * Math.sin(halfLat) + Math.sin(halfLng) * Math.sin(halfLng) * Math.cos(radLat1) * Math.cos(radLat2);
        // Worked case: one degree of latitude gives a of about 7.6e-5 and a central angle of about
        // 0.017453 rad, which is about 111195 m.
        return Math.atan2(Math.sqrt(a), Math.sqrt(1.0D - a)) * 2D * 6371D * 1000D;
    }

    // Vincenty inverse formula; fills distance and, if room, initial and final bearings
    private static void computeDistanceAndBearing(double lat1, double lng1, double lat2, double lng2, float results[])
    {
        // 0.017453292519943295 is pi/180, which turns degrees into radians.
        double lngDiff = 0.017453292519943295D * lng2 - lng1 * 0.017453292519943295D;
        double u1 = Math.atan(Math.tan(lat1 * 0.017453292519943295D) * 0.996647189328169D);
        double u2 = Math.atan(0.996647189328169D * Math.tan(lat2 * 0.017453292519943295D));
        double cosU1 = Math.cos(u1);
        double cosU2 = Math.cos(u2);
        double sinU1 = Math.sin(u1);
        double sinU2 = Math.sin(u2);
        double cosU1cosU2 = cosU1 * cosU2;
        double sinU1sinU2 = sinU1 * sinU2;
        double lambda = lngDiff;
        double sigma = 0.0D;
        double deltaSigma = 0.0D;
        double cosLambda = 0.0D;
        double coefA = 0.0D;
        double sinLambda = 0.0D;
        int iteration = 0;
        // Iterates lambda at most 20 times and stops once its relative change falls below 1e-12;
        // if it never converges, the values from the last pass are used.
        while(iteration < 20)
        {
            cosLambda = Math.cos(lambda);
            sinLambda = Math.sin(lambda);
            double t1 = cosU2 * sinLambda;
            double t2 = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda;
            double sinSigma = Math.sqrt(t1 * t1 + t2 * t2);
            double cosSigma = sinU1sinU2 + cosU1cosU2 * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha;
            // Coincident points give sinSigma 0, and this guard avoids dividing by it.
            if(sinSigma == 0.0D)
            {
                sinAlpha = 0.0D;
            } else
            {
                sinAlpha = cosU1cosU2 * sinLambda / sinSigma;
            }
            double cosSqAlpha = 1.0D - sinAlpha * sinAlpha;
            double cos2SM;
            // cosSqAlpha is 0 when sinAlpha is plus or minus 1, so cos2SM is set to 0 instead of
            // dividing.
            if(cosSqAlpha == 0.0D)
            {
                cos2SM = 0.0D;
            } else
            {
                cos2SM = cosSigma - sinU1sinU2 * 2D / cosSqAlpha;
            }
            double uSquared = 0.006739496756586903D * cosSqAlpha;
            coefA = uSquared / 16384D * (((320D - 175D * uSquared) * uSquared + -768D) * uSquared + 4096D) + 1.0D;
            double coefB = uSquared / 1024D * (uSquared * ((74D - 47D * uSquared) * uSquared + -128D) + 256D);
            double coefC = 0.00020955066698943685D * cosSqAlpha * ((4D - cosSqAlpha * 3D) * 0.0033528106718309896D + 4D);
            double cos2SMSq = cos2SM * cos2SM;
            deltaSigma = coefB * sinSigma * (cos2SM + coefB / 4D
                    * ((cos2SMSq * 2D + -1D) * cosSigma - coefB / 6D * cos2SM * (sinSigma * 4D * sinSigma + -3D) * (cos2SMSq * 4D + -3D)));
            double lambdaNext = lngDiff + (1.0D - coefC) * 0.0033528106718309896D * sinAlpha
                    * (sigma + sinSigma * coefC * (cos2SM + coefC * cosSigma * (2D * cos2SM * cos2SM + -1D)));
            if(Math.abs((lambdaNext - lambda) / lambdaNext) < 1E-012D)
                break;
            iteration++;
            lambda = lambdaNext;
        }
        results[0] = (float)(6356752.3142D * coefA * (sigma - deltaSigma));
        if(results.length > 1)
        {
            double cosU1sinU2 = cosU1 * sinU2;
            // Initial bearing in degrees, within -180 to 180, from atan2 times 180/pi; e.g.
            // heading due east along the equator, u1 = u2 = 0, so atan2(sinLambda, 0) gives 90.
            results[1] = (float)((float)Math.atan2(cosU2 * sinLambda, cosU1sinU2 - sinU1 * cosU2 * cosLambda) * 57.29577951308232D);
            if(results.length > 2)
            {
                // The final bearing at the end point is filled only when results has three or more
                // slots.
                results[2] = (float)((float)Math.atan2(cosU1 * sinLambda, -sinU1 * cosU2 + cosU1sinU2 * cosLambda) * 57.29577951308232D);
            }
        }
    }

    public static float getDirection(LatLng start, LatLng end)
    {
        if(start == null || end == null)
        {
            return 0.0F;
        } else
        {
            // Two slots skip the final bearing; the returned value is the initial bearing in
            // degrees, and null points give 0.
            float results[] = new float[2];
            distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, results);
            return results[1];
        }
    }

    private static double deg2rad(double degrees)
    {
        // For example, 180 degrees gives pi.
        return (degrees * 3.1415926535897931D) / 180D;
    }
}
