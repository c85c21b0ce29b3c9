/*
 * Checks QrBoundsDetector against a drawn outline on a 100 x 100 matrix. It must return the same
 * four corner points as ZXing's WhiteRectangleDetector. It must throw NotFoundException when no
 * black lies around the centre.
 */
package app.qrcode;

import static org.junit.Assert.assertArrayEquals;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import org.junit.Test;

public class QrBoundsDetectorTest {

    @Test
    public void findsTheCornersOfADrawnSquareJustInsideIt() throws Exception {
        // A square outline, 3 pixels thick, covering 30..69 on both axes around the image centre.
        BitMatrix image = new BitMatrix(100, 100);
        // setRegion takes left, top, width and height. These four bars make an outline whose outer
        // edge runs 30..69 and whose inner edge runs 33..66.
        image.setRegion(30, 30, 40, 3);
        image.setRegion(30, 67, 40, 3);
        image.setRegion(30, 30, 3, 40);
        image.setRegion(67, 30, 3, 40);

        ResultPoint[] corners = new QrBoundsDetector(image).findCornerPoints();

        // The corners lie one pixel in from the outer edge, at 31 and 68, so they sit inside the
        // 3-pixel line.
        assertArrayEquals(new ResultPoint[]{new ResultPoint(31, 31), new ResultPoint(31, 68), new ResultPoint(68, 31), new ResultPoint(68, 68)}, corners);
        assertArrayEquals(new WhiteRectangleDetector(image).detect(), corners);
    }

    @Test(expected = NotFoundException.class)
    public void aShapeThatDoesNotSurroundTheCentreIsNotFound() throws Exception {
        BitMatrix image = new BitMatrix(100, 100);
        image.setRegion(5, 5, 20, 20);
        new QrBoundsDetector(image).findCornerPoints();
    }
}
