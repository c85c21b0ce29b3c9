/*
 * Locates the four corners of the black region around a point of a binarized image. The
 * constructor checks that a small start box, by default around the image centre, fits inside the
 * image. findCornerPoints grows a copy of that box side by side until no border touches black,
 * then walks diagonals inward from each corner of the grown box, using locateBlackPointAlongLine
 * to find the first black pixel, and returns the four points shifted by one pixel. Failure at any
 * stage throws NotFoundException.
 */
package app.qrcode;

import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

public final class QrBoundsDetector
{
    public final BitMatrix image;
    /**
     * Image size, read once in the constructor and used as the growth limits in findCornerPoints.
     */
    public final int height;
    public final int width;
    /**
     * Inclusive bounds of the start box; findCornerPoints copies them into locals, so each call
     * starts from the same box.
     */
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    /**
     * Starts from a box of INIT_SIZE around the image centre: for a 100x100 image, x=50 and y=50
     * give left=45, right=55, top=45, bottom=55. An image narrower or shorter than 11 pixels fails
     * the bounds check.
     */
    public QrBoundsDetector(BitMatrix image) throws NotFoundException
    {
        this(image, INIT_SIZE, image.getWidth() / 2, image.getHeight() / 2);
    }

    public QrBoundsDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException
    {
        height = image.getHeight();
        width = image.getWidth();
        // Integer halving makes an odd initSize act like the even size below it, so 11 and 10 both
        // give halfSize 5 and a box 11 pixels wide.
        int halfSize = initSize / 2;
        left = x - halfSize;
        right = x + halfSize;
        top = y - halfSize;
        bottom = y + halfSize;
        // The box must lie fully inside the image, so the first border scans in findCornerPoints
        // start in range.
        if (top < 0 || left < 0 || bottom >= height || right >= width)
            throw NotFoundException.getNotFoundInstance();
        this.image = image;
    }

    /**
     * Scans one border line with both ends inclusive: when horizontal, x runs from start to end on
     * row other; otherwise y runs from start to end in column other. Returns true at the first
     * black pixel.
     */
    public final boolean containsBlackPixel(int start, int end, int other, boolean horizontal)
    {
        int pos;
        if (horizontal)
        {
            pos = start;
            while (pos <= end)
            {
                if (image.get(pos, other))
                    return true;
                pos++;
            }
        }
        else
        {
            pos = start;
            while (pos <= end)
            {
                if (image.get(other, pos))
                    return true;
                pos++;
            }
        }
        return false;
    }

    public final ResultPoint[] findCornerPoints() throws NotFoundException
    {
        int sizeExceeded;
        boolean horizontal;
        int boxLeft = left;
        int boxRight = right;
        int boxTop = top;
        int boxBottom = bottom;
        int leftFound = 0;
        int rightFound = 0;
        int topFound = 0;
        int bottomFound = 0;
        int anyFound = 0;
        int grew = 1;
        // Grow the box on each side until none of its borders touches a black pixel
        while (true)
        {
            horizontal = true;
            // grew records whether the last pass moved a side because its border held black. Growing
            // stops only after a pass where none did.
            if (grew == 0)
            {
                sizeExceeded = 0;
                break;
            }
            grew = 0;

            // Until a side first meets black (its flag rightFound, bottomFound, leftFound or topFound is still 0), it keeps stepping
            // outward over white lines. After that it moves only while its border line holds
            // black. The flags persist across passes.
            boolean borderHasBlack = true;
            while (borderHasBlack || rightFound == 0)
            {
                // The guard runs before each column read, so image.get never sees x equal to
                // width; reaching it means black extends to the image edge, which ends both the
                // growth and the search.
                if (boxRight >= width) break;
                borderHasBlack = containsBlackPixel(boxTop, boxBottom, boxRight, false);
                if (borderHasBlack)
                {
                    boxRight++;
                    rightFound = 1;
                    grew = 1;
                }
                else if (rightFound == 0)
                    boxRight++;
            }
            if (boxRight >= width)
            {
                sizeExceeded = 1;
                break;
            }

            borderHasBlack = true;
            while (borderHasBlack || bottomFound == 0)
            {
                if (boxBottom >= height) break;
                // horizontal is never changed from true, so this scans row boxBottom across
                // columns boxLeft to boxRight.
                borderHasBlack = containsBlackPixel(boxLeft, boxRight, boxBottom, horizontal);
                if (borderHasBlack)
                {
                    boxBottom++;
                    bottomFound = 1;
                    grew = 1;
                }
                else if (bottomFound == 0)
                    boxBottom++;
            }
            if (boxBottom >= height)
            {
                sizeExceeded = 1;
                break;
            }

            // horizontal is true here, so this just rearms the loop as in the right and bottom
            // scans.
            borderHasBlack = horizontal;
            while (borderHasBlack || leftFound == 0)
            {
                // Left and top stop at -1 rather than at width or height; the check comes before
                // the read, so column -1 is never scanned.
                if (boxLeft < 0) break;
                borderHasBlack = containsBlackPixel(boxTop, boxBottom, boxLeft, false);
                if (borderHasBlack)
                {
                    boxLeft--;
                    leftFound = 1;
                    grew = 1;
                }
                else if (leftFound == 0)
                    boxLeft--;
            }
            if (boxLeft < 0)
            {
                sizeExceeded = 1;
                break;
            }

            borderHasBlack = horizontal;
            while (borderHasBlack || topFound == 0)
            {
                if (boxTop < 0) break;
                borderHasBlack = containsBlackPixel(boxLeft, boxRight, boxTop, horizontal);
                if (borderHasBlack)
                {
                    boxTop--;
                    grew = 1;
                    topFound = 1;
                }
                else if (topFound == 0)
                    boxTop--;
            }
            if (boxTop < 0)
            {
                sizeExceeded = 1;
                break;
            }

            // anyFound remembers that some pass found black on a border.
            if (grew != 0) anyFound = 1;
        }
        // sizeExceeded is 1 only when a side ran off the image.
        if (sizeExceeded != 0 || anyFound == 0) throw NotFoundException.getNotFoundInstance();

        // Each inner scan stops on an all-white line, so the final box edges lie one step outside
        // the black region. maxSize is the box width, and it caps the diagonal step for all four
        // corners even when the box is taller.
        int maxSize = boxRight - boxLeft;
        ResultPoint bottomLeft = null;
        int step = 1;
        // Tries ever longer diagonals cutting off the bottom-left corner, starting with (boxLeft, boxBottom-1)
        // to (boxLeft+1, boxBottom). The first black pixel found wins.
        while (bottomLeft == null && step < maxSize)
        {
            // For step 1 the line has length round(1.41) = 1, so only its start (boxLeft,
            // boxBottom-1) is tested; longer steps sample more points.
            bottomLeft = locateBlackPointAlongLine(boxLeft, boxBottom - step, boxLeft + step, boxBottom);
            step++;
        }
        if (bottomLeft == null) throw NotFoundException.getNotFoundInstance();

        ResultPoint topLeft = null;
        step = 1;
        while (topLeft == null && step < maxSize)
        {
            topLeft = locateBlackPointAlongLine(boxLeft, boxTop + step, boxLeft + step, boxTop);
            step++;
        }
        if (topLeft == null) throw NotFoundException.getNotFoundInstance();

        ResultPoint topRight = null;
        step = 1;
        while (topRight == null && step < maxSize)
        {
            // The right-hand corners mirror the left ones, starting on column boxRight and moving
            // left toward boxRight-step.
            topRight = locateBlackPointAlongLine(boxRight, boxTop + step, boxRight - step, boxTop);
            step++;
        }
        if (topRight == null) throw NotFoundException.getNotFoundInstance();

        ResultPoint bottomRight = null;
        step = 1;
        while (bottomRight == null && step < maxSize)
        {
            bottomRight = locateBlackPointAlongLine(boxRight, boxBottom - step, boxRight - step, boxBottom);
            step++;
        }
        if (bottomRight == null) throw NotFoundException.getNotFoundInstance();

        // halfWidth is half the image width, not the box width; it only picks which set of offsets
        // is applied.
        float halfWidth = width / 2.0F;
        float bottomRightX = bottomRight.getX();
        float bottomLeftX = bottomLeft.getX();
        float topRightX = topRight.getX();
        float topLeftX = topLeft.getX();
        float bottomRightY = bottomRight.getY();
        float bottomLeftY = bottomLeft.getY();
        float topRightY = topRight.getY();
        float topLeftY = topLeft.getY();

        // Nudge each corner one pixel toward the inside of the box
        if (bottomRightX < halfWidth)
        {
            // Both branches return topLeft, bottomLeft, topRight, bottomRight in that order. Only the offset signs depend on
            // whether bottomRightX lies left of half the image width.
            return new ResultPoint[]{
                new ResultPoint(topLeftX - 1.0F, topLeftY + 1.0F),
                new ResultPoint(bottomLeftX + 1.0F, bottomLeftY + 1.0F),
                new ResultPoint(topRightX - 1.0F, topRightY - 1.0F),
                new ResultPoint(bottomRightX + 1.0F, bottomRightY - 1.0F)
            };
        }
        // Example: with width 100 and bottomRight at (60, 58), 60 is not below 50, so bottomRight
        // becomes (59, 57) and topLeft gets +1 on both axes.
        return new ResultPoint[]{
            new ResultPoint(topLeftX + 1.0F, topLeftY + 1.0F),
            new ResultPoint(bottomLeftX + 1.0F, bottomLeftY - 1.0F),
            new ResultPoint(topRightX - 1.0F, topRightY + 1.0F),
            new ResultPoint(bottomRightX - 1.0F, bottomRightY - 1.0F)
        };
    }

    /**
     * Samples the segment from (x1, y1) toward (x2, y2) at round(length) evenly spaced points,
     * rounding each one to a pixel, and returns the first black one or null. The loop stops before
     * i reaches length, so (x2, y2) itself is never tested, and a zero-length segment tests
     * nothing.
     */
    public final ResultPoint locateBlackPointAlongLine(float x1, float y1, float x2, float y2)
    {
        float deltaX = x1 - x2;
        float deltaY = y1 - y2;
        int length = MathUtils.round((float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY)));
        // Each step is that axis's share per sample: a 3 by 3 diagonal has length round(4.24) = 4,
        // so the step is 0.75, and positions 0, 0.75, 1.5 and 2.25 round to offsets 0, 1, 2 and 2.
        float xStep = (x2 - x1) / length;
        float yStep = (y2 - y1) / length;
        for (int i = 0; i < length; i++)
        {
            float i_ = i;
            int x = MathUtils.round((i_ * xStep) + x1);
            int y = MathUtils.round((i_ * yStep) + y1);
            if (image.get(x, y))
                return new ResultPoint(x, y);
        }
        return null;
    }

    /**
     * With this size the default start box spans 11 pixels on each axis, from the centre minus 5
     * to the centre plus 5.
     */
    private static final int INIT_SIZE = 10;
}
