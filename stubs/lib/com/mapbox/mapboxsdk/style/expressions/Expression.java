package com.mapbox.mapboxsdk.style.expressions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Mapbox Maps SDK 9's style Expression (the aar carries native code): builds the expression tree
 * for the members app.geo.AccuracyCircleStyle uses; toString() gives it in the style-spec array form.
 */
public class Expression {
    private final List<Object> parts = new ArrayList<>();

    public Expression(String operator, Object... arguments) {
        parts.add(operator);
        parts.addAll(Arrays.asList(arguments));
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Interpolator exponential(Number base) {
        return new Interpolator("exponential", base);
    }

    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    public static Expression interpolate(Interpolator interpolator, Expression input, Stop... stops) {
        Expression e = new Expression("interpolate", interpolator, input);
        for (Stop s : stops) e.parts.addAll(Arrays.asList(s.input, s.output));
        return e;
    }

    @Override
    public String toString() {
        return parts.toString();
    }

    public static class Interpolator extends Expression {
        public Interpolator(String operator, Object... arguments) {
            super(operator, arguments);
        }
    }

    public static class Stop {
        final Object input, output;

        public Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }
    }
}
