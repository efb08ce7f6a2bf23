/*
 * Holds a polyline's width, color, z-index, visibility, dotted flag and points, set through
 * chained setters that return the same instance. The points live in one list owned by this object;
 * the add methods append to it and setPoints replaces its contents in place. Null input is
 * ignored, and exceptions from list operations are printed rather than thrown.
 */
package app.map.overlay;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 折线覆盖物参数
 */
public class PolylineOptions2 extends Overlay implements Serializable {
	private float width = 10;

	private int color = Color.BLACK;

	private float zIndex = 0;

	private boolean isVisible = true;

	private boolean isDottedLine = false;

	/**
	 * The list instance never changes, and getPoints returns it directly, so callers see and can
	 * edit the live list.
	 */
	private final List<LatLng> points = new ArrayList<>();

	/**
	 * 折线样式 实线
	 */
	public final static int STYLE_SOLID = 0;

	/**
	 * 折线样式 虚线
	 */
	public final static int STYLE_DOTTED = 1;

	public final PolylineOptions2 addPoint(LatLng point) {
		try {
			if (point != null) {
				points.add(point);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * A null array is ignored, but null elements inside the varargs are added, unlike addPoint
	 * which skips a null point.
	 */
	public final PolylineOptions2 addPoints(LatLng... point) {
		try {
			if (point != null) {
				points.addAll(Arrays.asList(point));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return this;
	}

	public final PolylineOptions2 addPointList(List<LatLng> pointList) {
		try {
			if (pointList != null) {
				points.addAll(pointList);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return this;
	}

	public final PolylineOptions2 setColor(int argb) {
		color = argb;
		return this;
	}

	public final int getColor() {
		return color;
	}

	public final List<LatLng> getPoints() {
		return points;
	}

	public final float getWidth() {
		return width;
	}

	public final float getZIndex() {
		return zIndex;
	}

	public final boolean isDottedLine() {
		return isDottedLine;
	}

	public final boolean isVisible() {
		return isVisible;
	}

	public final PolylineOptions2 setDottedLine(boolean isDottedLine) {
		this.isDottedLine = isDottedLine;
		return this;
	}

	public final void setPoints(List<LatLng> points) {
		try {
			// The identity check keeps clear() from emptying the list before the copy when the
			// caller passes back the list from getPoints.
			if (points != null && this.points != points) {
				this.points.clear();
				this.points.addAll(points);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public final PolylineOptions2 setVisible(boolean visible) {
		this.isVisible = visible;
		return this;
	}

	public final PolylineOptions2 setWidth(float width) {
		this.width = width;
		return this;
	}

	public final PolylineOptions2 setZIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}
}
