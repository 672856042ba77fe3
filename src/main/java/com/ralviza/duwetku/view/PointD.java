package com.ralviza.duwetku.view;

import java.util.ArrayList;
import java.util.List;

/**
 * A point of two doubles. getInstance reuses the points handed back through recycleInstance.
 */
public class PointD {

    private static final List<PointD> pool = new ArrayList<PointD>();

    public double x;
    public double y;

    public static synchronized PointD getInstance(double x, double y) {
        // Takes the last pooled point when there is one, so the list needs no shifting.
        PointD point = pool.isEmpty() ? new PointD() : pool.remove(pool.size() - 1);
        point.x = x;
        point.y = y;
        return point;
    }

    /**
     * The caller must stop using the point: getInstance hands it out again with new values.
     */
    public static synchronized void recycleInstance(PointD point) {
        pool.add(point);
    }
}
