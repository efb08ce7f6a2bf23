package app.geo;

import java.util.List;

/**
 * Linear transform of a longitude/latitude pair: each value is divided by a range and reduced by a delta.
 */
public class CoordinateConverter {

	private static final double LON_RANGE = 1.31;

	private static final double LON_DELTA = 1.21;

	private static final double LAT_RANGE = 1.51;

	private static final double LAT_DELTA = 1.41;

	/**
	 * @param lnglat longitude at index 0, latitude at index 1
	 * @return the transformed {longitude, latitude}
	 */
	public static double[] transformLngLat(List<Double> lnglat) {
		// The list needs at least two elements. A null element fails when unboxed to double.
		double lat = lnglat.get(1);
		double lng = lnglat.get(0);
		// For example, longitude 131.0 becomes 131.0 / 1.31 - 1.21 = 98.79.
		return new double[]{lng / LON_RANGE - LON_DELTA, lat / LAT_RANGE - LAT_DELTA};
	}

}
