/*
 * Builds a Mapbox zoom expression that sizes an accuracy circle so it keeps the same size on the
 * ground as the map zooms. getCircle lists one stop per zoom level from 9 to 24. Each stop's
 * radius comes from getRadius as accuracy times 2 raised to zoom minus 16, so the radius doubles
 * per level above 16 and halves per level below.
 */
package app.geo;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class AccuracyCircleStyle {

    public static Expression getCircle(float accuracy) {
        // An exponential base of 1.0 interpolates linearly between stops. With accuracy 10 the
        // radius is 10 at zoom 16, 20 at zoom 17, and 10/128 = 0.078125 at zoom 9.
        return Expression.interpolate(
                Expression.exponential(1.0f),
                Expression.zoom(),
                Expression.stop(9.0f, getRadius(accuracy, 2.0f, -7)),
                Expression.stop(10.0f, getRadius(accuracy, 2.0f, -6)),
                Expression.stop(11.0f, getRadius(accuracy, 2.0f, -5)),
                Expression.stop(12.0f, getRadius(accuracy, 2.0f, -4)),
                Expression.stop(13.0f, getRadius(accuracy, 2.0f, -3)),
                Expression.stop(14.0f, getRadius(accuracy, 2.0f, -2)),
                Expression.stop(15.0f, getRadius(accuracy, 2.0f, -1)),
                Expression.stop(16.0f, accuracy),
                Expression.stop(17.0f, getRadius(accuracy, 2.0f, 1)),
                Expression.stop(18.0f, getRadius(accuracy, 2.0f, 2)),
                Expression.stop(19.0f, getRadius(accuracy, 2.0f, 3)),
                Expression.stop(20.0f, getRadius(accuracy, 2.0f, 4)),
                Expression.stop(21.0f, getRadius(accuracy, 2.0f, 5)),
                Expression.stop(22.0f, getRadius(accuracy, 2.0f, 6)),
                Expression.stop(23.0f, getRadius(accuracy, 2.0f, 7)),
                Expression.stop(24.0f, getRadius(accuracy, 2.0f, 8))
        );
    }

    //accuracy * pow^n
    public static float getRadius(float accuracy, float pow, int n) {
        // Computed in double and narrowed to float; for example getRadius(10, 2, -2) gives 2.5.
        return (float) (accuracy * Math.pow(pow, n));
    }
}
