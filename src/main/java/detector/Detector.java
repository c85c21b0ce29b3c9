/*
 * Wraps one BitMatrix with ZXing's WhiteRectangleDetector and provides the steps a corner search
 * uses. These are bounds checks for candidate points, transition counts along lines between them,
 * and a tally of how often each point is seen. An ordering of edges by transition count and a
 * final grid sample between four corners complete the set.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import java.util.Comparator;
import java.util.Map;

/**
 * Corner-finding helpers for DataMatrixReader: the white rectangle around the symbol, colour
 * transitions along a line between two points, and grid sampling between four corners.
 */
public final class Detector {

    public final BitMatrix image;
    public final WhiteRectangleDetector rectangleDetector;

    /**
     * WhiteRectangleDetector's constructor may throw NotFoundException, so building a Detector can
     * fail the same way.
     */
    public Detector(BitMatrix image) throws NotFoundException {
        this.image = image;
        this.rectangleDetector = new WhiteRectangleDetector(image);
    }

    public boolean isValid(ResultPoint p) {
        // The upper bounds are exclusive, matching pixel indices 0 to width - 1 and 0 to height -
        // 1.
        return p.getX() >= 0 && p.getX() < image.getWidth() && p.getY() >= 0 && p.getY() < image.getHeight();
    }

    /** Counts the colour changes met while stepping pixel by pixel from one point towards the other. */
    public Edge transitionsBetween(ResultPoint from, ResultPoint to) {
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int dx = (int) to.getX() - fromX;
        int dy = (int) to.getY() - fromY;
        // Steps follow the longer axis, so no pixel along it is skipped. From (0, 0) to (10, 4)
        // there are 10 steps, and step 5 reads (5, 2).
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        int transitions = 0;
        boolean black = image.get(fromX, fromY);
        // The start pixel sets the first colour, and the end pixel is never read, because i stops
        // below steps.
        for (int i = 1; i < steps; i++) {
            boolean here = image.get(fromX + Math.round((float) dx * i / steps), fromY + Math.round((float) dy * i / steps));
            if (here != black) {
                transitions++;
                black = here;
            }
        }
        return new Edge(from, to, transitions);
    }

    public static void increment(Map<ResultPoint, Integer> counts, ResultPoint point) {
        Integer count = counts.get(point);
        counts.put(point, count == null ? 1 : count + 1);
    }

    /** Samples a dimensionX by dimensionY grid of module centres from the quadrilateral given by the corners. */
    public static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft,
                                       ResultPoint bottomRight, ResultPoint topRight,
                                       int dimensionX, int dimensionY) throws NotFoundException {
        // Module centres sit at half-module offsets, so a 10 by 10 grid maps (0.5, 0.5) to topLeft
        // and (9.5, 9.5) to bottomRight.
        return GridSampler.getInstance().sampleGrid(image, dimensionX, dimensionY,
                0.5f, 0.5f, dimensionX - 0.5f, 0.5f, dimensionX - 0.5f, dimensionY - 0.5f, 0.5f, dimensionY - 0.5f,
                topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(),
                bottomRight.getX(), bottomRight.getY(), bottomLeft.getX(), bottomLeft.getY());
    }

    /** Two corner points and the number of colour transitions between them. */
    public static final class Edge {
        public final ResultPoint from;
        public final ResultPoint to;
        public final int transitions;

        public Edge(ResultPoint from, ResultPoint to, int transitions) {
            this.from = from;
            this.to = to;
            this.transitions = transitions;
        }
    }

    /** Orders edges by their transition count, fewest first. */
    public static final class EdgeLengthComparator implements Comparator<Edge> {
        /** The argument is unused; callers pass null. */
        public EdgeLengthComparator(Object unused) {
        }

        @Override
        public int compare(Edge a, Edge b) {
            // Counts start at 0 and only rise, so subtracting them cannot overflow.
            return a.transitions - b.transitions;
        }
    }
}
