package app.qrcode;

import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

/**
 * Grows a box outward from a small start square until all four borders are free of black, then
 * finds one black point near each of its corners.
 */
public final class QrBoundsDetector
{
    public final BitMatrix image;
    public final int height;
    public final int width;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public QrBoundsDetector(BitMatrix image) throws NotFoundException
    {
        // The default start is a 10-pixel square at the image centre. For example, a 640x480 image
        // gives left 315, right 325, top 235 and bottom 245.
        this(image, INIT_SIZE, image.getWidth() / 2, image.getHeight() / 2);
    }

    public QrBoundsDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException
    {
        height = image.getHeight();
        width = image.getWidth();
        int halfSize = initSize / 2;
        left = x - halfSize;
        right = x + halfSize;
        top = y - halfSize;
        bottom = y + halfSize;
        // Box edges are inclusive pixel indexes, so bottom must stay below height and right below
        // width. A start square reaching outside the image means not found.
        if (top < 0 || left < 0 || bottom >= height || right >= width)
            throw NotFoundException.getNotFoundInstance();
        this.image = image;
    }

    /**
     * Scans start..end inclusive, with other as the fixed coordinate: it is passed second when
     * horizontal and first otherwise. An empty range, where start > end, returns false.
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

    /**
     * Throws NotFoundException if a side reaches the image edge, no pass ever met black, or a
     * corner diagonal finds no black pixel.
     */
    public final ResultPoint[] findCornerPoints() throws NotFoundException
    {
        int i;
        boolean t;
        int l = left;
        int r = right;
        int t_ = top;
        int b = bottom;
        int u = 0;
        int j = 0;
        int c = 0;
        int d = 0;
        int g = 0;
        int h = 1;
        // Grow the box on each side until none of its borders touches a black pixel
        while (true)
        {
            t = true;
            // h records whether the last pass moved a side because its border held black. Growing
            // stops only after a pass where none did.
            if (h == 0)
            {
                i = 0;
                break;
            }
            h = 0;

            // Until a side first meets black (its flag j, d, u or c is still 0), it keeps stepping
            // outward over white lines. After that it moves only while its border line holds
            // black. The flags persist across passes.
            boolean p = true;
            while (p || j == 0)
            {
                if (r >= width) break;
                p = containsBlackPixel(t_, b, r, false);
                if (p)
                {
                    r++;
                    j = 1;
                    h = 1;
                }
                else if (j == 0)
                    r++;
            }
            // Reaching the image edge means the box cannot be closed inside the image.
            if (r >= width)
            {
                i = 1;
                break;
            }

            p = true;
            while (p || d == 0)
            {
                if (b >= height) break;
                p = containsBlackPixel(l, r, b, t);
                if (p)
                {
                    b++;
                    d = 1;
                    h = 1;
                }
                else if (d == 0)
                    b++;
            }
            if (b >= height)
            {
                i = 1;
                break;
            }

            p = t;
            while (p || u == 0)
            {
                if (l < 0) break;
                p = containsBlackPixel(t_, b, l, false);
                if (p)
                {
                    l--;
                    u = 1;
                    h = 1;
                }
                else if (u == 0)
                    l--;
            }
            if (l < 0)
            {
                i = 1;
                break;
            }

            p = t;
            while (p || c == 0)
            {
                if (t_ < 0) break;
                p = containsBlackPixel(l, r, t_, t);
                if (p)
                {
                    t_--;
                    h = 1;
                    c = 1;
                }
                else if (c == 0)
                    t_--;
            }
            if (t_ < 0)
            {
                i = 1;
                break;
            }

            // g remembers that some pass found black on a border.
            if (h != 0) g = 1;
        }
        // i is 1 only when a side ran off the image.
        if (i != 0 || g == 0) throw NotFoundException.getNotFoundInstance();

        // The box width caps the diagonal length tried at each corner.
        int maxSize = r - l;
        ResultPoint p0 = null;
        int j_ = 1;
        // Tries ever longer diagonals cutting off the bottom-left corner, starting with (l, b-1)
        // to (l+1, b). The first black pixel found wins.
        while (p0 == null && j_ < maxSize)
        {
            p0 = locateBlackPointAlongLine(l, b - j_, l + j_, b);
            j_++;
        }
        if (p0 == null) throw NotFoundException.getNotFoundInstance();

        ResultPoint p1 = null;
        j_ = 1;
        while (p1 == null && j_ < maxSize)
        {
            // Same search at the top-left corner.
            p1 = locateBlackPointAlongLine(l, t_ + j_, l + j_, t_);
            j_++;
        }
        if (p1 == null) throw NotFoundException.getNotFoundInstance();

        ResultPoint p2 = null;
        j_ = 1;
        while (p2 == null && j_ < maxSize)
        {
            // Same search at the top-right corner.
            p2 = locateBlackPointAlongLine(r, t_ + j_, r - j_, t_);
            j_++;
        }
        if (p2 == null) throw NotFoundException.getNotFoundInstance();

        ResultPoint p3 = null;
        j_ = 1;
        while (p3 == null && j_ < maxSize)
        {
            // Same search at the bottom-right corner.
            p3 = locateBlackPointAlongLine(r, b - j_, r - j_, b);
            j_++;
        }
        if (p3 == null) throw NotFoundException.getNotFoundInstance();

        float half_w = width / 2.0F;
        float p3x = p3.getX();
        float p0x = p0.getX();
        float p2x = p2.getX();
        float p1x = p1.getX();
        float p3y = p3.getY();
        float p0y = p0.getY();
        float p2y = p2.getY();
        float p1y = p1.getY();

        // Nudge each corner one pixel toward the inside of the box
        if (p3x < half_w)
        {
            // Both branches return p1, p0, p2, p3 in that order. Only the offset signs depend on
            // whether p3x lies left of half the image width.
            return new ResultPoint[]{
                new ResultPoint(p1x - 1.0F, p1y + 1.0F),
                new ResultPoint(p0x + 1.0F, p0y + 1.0F),
                new ResultPoint(p2x - 1.0F, p2y - 1.0F),
                new ResultPoint(p3x + 1.0F, p3y - 1.0F)
            };
        }
        return new ResultPoint[]{
            new ResultPoint(p1x + 1.0F, p1y + 1.0F),
            new ResultPoint(p0x + 1.0F, p0y - 1.0F),
            new ResultPoint(p2x - 1.0F, p2y + 1.0F),
            new ResultPoint(p3x - 1.0F, p3y - 1.0F)
        };
    }

    public final ResultPoint locateBlackPointAlongLine(float x1, float y1, float x2, float y2)
    {
        float deltaX = x1 - x2;
        float deltaY = y1 - y2;
        // If the step count is 0 or less, the loop never runs and null is returned, so the float
        // division by it below cannot throw.
        int length = MathUtils.round((float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY)));
        // Takes one sample per unit of count. A delta of (3, -4) with a count of 5 gives steps of
        // 0.6 and -0.8.
        float xStep = (x2 - x1) / length;
        float yStep = (y2 - y1) / length;
        // The end point (x2, y2) is never sampled, because i stops at length - 1.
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

    private static final int INIT_SIZE = 10;
}
