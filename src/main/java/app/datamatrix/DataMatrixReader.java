/*
 * Decodes a Data Matrix symbol from a binary bitmap with ZXing's Decoder, in one of two ways. With
 * the PURE_BARCODE hint, the image is taken to hold only an upright symbol, and its module grid is
 * read straight from the black bounding box. Otherwise a Detector finds the four outline corners,
 * works out which corner is which and how many modules span each side, and resamples the grid in
 * perspective. Both paths hand the bit grid to the same Decoder and build a Result from its text,
 * raw bytes, corner points and optional metadata.
 */
package app.datamatrix;

import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.datamatrix.decoder.Decoder;

import detector.Detector;

public final class DataMatrixReader implements Reader {

    /**
     * Shared empty array used as the result points for pure barcodes, which report no location.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final Decoder decoder = new Decoder();

    @Override
    public final Result decode(BinaryBitmap bitmap) throws NotFoundException, ChecksumException, FormatException {
        // Null hints always send the bitmap through the corner detector path.
        return decode(bitmap, null);
    }

    @Override
    public final Result decode(BinaryBitmap bitmap, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the hint matters; its value is ignored.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix image = bitmap.getBlackMatrix();
            int[] leftTopBlack = image.getTopLeftOnBit();
            int[] rightBottomBlack = image.getBottomRightOnBit();
            // Either corner lookup yields null when the image has no black pixel at all.
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            int x = leftTopBlack[0];
            int y = leftTopBlack[1];
            // Walk along the top row to measure the size of the first module.
            while (x < image.getWidth() && image.get(x, y)) {
                x++;
            }
            // A black run that reaches the right edge leaves the module size unknown, so the
            // symbol is reported as not found.
            if (x != image.getWidth()) {
                int left = leftTopBlack[0];
                // Example: the top-left black pixel is at x=10 and the run ends at x=14, so each
                // module is 4 pixels wide.
                int moduleSize = x - left;
                if (moduleSize == 0) {
                    throw NotFoundException.getNotFoundInstance();
                }
                int top = leftTopBlack[1];
                int bottom = rightBottomBlack[1];
                int widthPixels = (rightBottomBlack[0] - left) + 1;
                int heightPixels = (bottom - top) + 1;
                // Integer division drops partial modules; a box 40 pixels wide with 4-pixel
                // modules gives 10 columns.
                int matrixWidth = widthPixels / moduleSize;
                int matrixHeight = heightPixels / moduleSize;
                if (matrixWidth > 0 && matrixHeight > 0) {
                    // Sampling at module centres: with a size of 4 the nudge is 2, so column 0 is
                    // read at left+2 and column 1 at left+6.
                    int nudge = moduleSize / 2;
                    int startY = top + nudge;
                    int startX = left + nudge;
                    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
                    for (int row = 0; row < matrixHeight; row++) {
                        int rowY = (row * moduleSize) + startY;
                        for (int column = 0; column < matrixWidth; column++) {
                            if (image.get((column * moduleSize) + startX, rowY)) {
                                bits.set(column, row);
                            }
                        }
                    }
                    decoderResult = this.decoder.decode(bits);
                    points = NO_POINTS;
                } else {
                    throw NotFoundException.getNotFoundInstance();
                }
            } else {
                throw NotFoundException.getNotFoundInstance();
            }
        } else {
            BitMatrix image = bitmap.getBlackMatrix();
            Detector detector = new Detector(image);
            // corners[0] is paired below with corners[1] and corners[2], and corners[3] with the
            // same two, so the four edges form the outline and corners[0]–corners[3] is a
            // diagonal.
            ResultPoint[] corners = detector.rectangleDetector.detect();
            // Starts as the first corner; replaced below by the corner that is not on the two shortest edges.
            ResultPoint topRight = corners[0];
            ResultPoint pointB = corners[1];
            ResultPoint pointC = corners[2];
            ResultPoint pointD = corners[3];
            ArrayList edges = new ArrayList(4);
            edges.add(detector.transitionsBetween(topRight, pointB));
            edges.add(detector.transitionsBetween(topRight, pointC));
            edges.add(detector.transitionsBetween(pointB, pointD));
            edges.add(detector.transitionsBetween(pointC, pointD));
            // After sorting with EdgeLengthComparator, the first two edges are treated as the
            // solid L sides of the symbol, which meet at one corner.
            Collections.sort(edges, new Detector.EdgeLengthComparator(null));
            Detector.Edge edge = (Detector.Edge) edges.get(0);
            Detector.Edge edge2 = (Detector.Edge) edges.get(1);
            // The shared corner of the two chosen edges is counted twice and becomes the
            // bottom-left; the two ends seen once fill the other slots in the HashMap's arbitrary
            // order.
            HashMap pointCounts = new HashMap();
            Detector.increment(pointCounts, edge.from);
            Detector.increment(pointCounts, edge.to);
            Detector.increment(pointCounts, edge2.from);
            Detector.increment(pointCounts, edge2.to);
            ResultPoint maybeTopLeft = null;
            ResultPoint maybeBottomLeft = null;
            ResultPoint maybeBottomRight = null;
            for (Map.Entry entry : (Set<Map.Entry>) pointCounts.entrySet()) {
                ResultPoint point = (ResultPoint) entry.getKey();
                if (((Integer) entry.getValue()).intValue() == 2) {
                    maybeBottomLeft = point;
                } else if (maybeTopLeft == null) {
                    maybeTopLeft = point;
                } else {
                    maybeBottomRight = point;
                }
            }
            // Two chosen edges without a common corner leave bottom-left unset, and detection
            // fails.
            if (maybeTopLeft != null && maybeBottomLeft != null && maybeBottomRight != null) {
                ResultPoint[] ordered = {maybeTopLeft, maybeBottomLeft, maybeBottomRight};
                // orderBestPatterns puts the L corner in the middle slot and fixes the winding, so
                // the two end points are named the same way whatever order the map produced.
                ResultPoint.orderBestPatterns(ordered);
                ResultPoint bottomRight = ordered[0];
                ResultPoint bottomLeft = ordered[1];
                ResultPoint topLeft = ordered[2];
                // The fourth corner is the one detected point missing from the count map:
                // corners[0] if absent, else the first absent one of B, C, D.
                if (pointCounts.containsKey(topRight)) {
                    if (pointCounts.containsKey(pointB)) {
                        if (!pointCounts.containsKey(pointC)) {
                            topRight = pointC;
                        } else {
                            topRight = pointD;
                        }
                    } else {
                        topRight = pointB;
                    }
                }
                Detector.Edge topEdge = detector.transitionsBetween(topLeft, topRight);
                Detector.Edge rightEdge = detector.transitionsBetween(bottomRight, topRight);
                int topTransitions = topEdge.transitions;
                // Odd transition counts are rounded up to even; for example, 13 transitions become
                // 14, giving a side dimension of 16.
                if ((topTransitions & 1) == 1) {
                    topTransitions++;
                }
                int dimensionTop = topTransitions + 2;
                int rightTransitions = rightEdge.transitions;
                if ((rightTransitions & 1) == 1) {
                    rightTransitions++;
                }
                int dimensionRight = rightTransitions + 2;
                float topLeftY = topLeft.getY();
                float topLeftX = topLeft.getX();
                float topRightY = topRight.getY();
                float topRightX = topRight.getX();
                float bottomRightY = bottomRight.getY();
                float bottomRightX = bottomRight.getX();
                BitMatrix bits;
                // The symbol counts as square when neither side dimension exceeds 7/4 of the
                // other; 16 by 16 passes (64 < 112), while 12 by 26 fails because 104 is not below
                // 84.
                if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
                    // Square symbol
                    int min = Math.min(dimensionRight, dimensionTop);
                    float dimension = min;
                    // corrTop is one module length, the bottom edge length divided by the
                    // dimension; candidate moves the top-right corner that far outward along the
                    // top edge's direction.
                    float corrTop = MathUtils.round(ResultPoint.distance(bottomLeft, bottomRight)) / dimension;
                    float normTop = MathUtils.round(ResultPoint.distance(topLeft, topRight));
                    ResultPoint candidate = new ResultPoint((topRightX - topLeftX) / normTop * corrTop + topRightX, corrTop * ((topRightY - topLeftY) / normTop) + topRightY);
                    // candidate2 instead moves the corner one module outward along the right
                    // edge's direction, scaled by the left edge length.
                    float corrRight = MathUtils.round(ResultPoint.distance(bottomLeft, topLeft)) / dimension;
                    float normRight = MathUtils.round(ResultPoint.distance(bottomRight, topRight));
                    ResultPoint candidate2 = new ResultPoint((topRightX - bottomRightX) / normRight * corrRight + topRightX, corrRight * ((topRightY - bottomRightY) / normRight) + topRightY);
                    // When both candidates lie inside the image, the one whose transition counts
                    // from top-left and from bottom-right differ least wins, since a square
                    // symbol's two timing sides match.
                    if (detector.isValid(candidate)) {
                        if (detector.isValid(candidate2)) {
                            Detector.Edge fromTopLeft = detector.transitionsBetween(topLeft, candidate);
                            Detector.Edge fromBottomRight = detector.transitionsBetween(bottomRight, candidate);
                            int difference = Math.abs(fromTopLeft.transitions - fromBottomRight.transitions);
                            Detector.Edge fromTopLeft2 = detector.transitionsBetween(topLeft, candidate2);
                            Detector.Edge fromBottomRight2 = detector.transitionsBetween(bottomRight, candidate2);
                            if (difference > Math.abs(fromTopLeft2.transitions - fromBottomRight2.transitions)) {
                                candidate = candidate2;
                            }
                        }
                    } else if (!detector.isValid(candidate2)) {
                        candidate = null;
                    } else {
                        candidate = candidate2;
                    }
                    if (candidate != null) {
                        topRight = candidate;
                    }
                    Detector.Edge correctedTop = detector.transitionsBetween(topLeft, topRight);
                    Detector.Edge correctedRight = detector.transitionsBetween(bottomRight, topRight);
                    // The larger corrected count plus one, made even, is the grid size; counts of
                    // 14 and 15 both give 16.
                    int dimensionCorrected = Math.max(correctedTop.transitions, correctedRight.transitions) + 1;
                    if ((dimensionCorrected & 1) == 1) {
                        dimensionCorrected++;
                    }
                    // Samples the outline quadrilateral into a square bit grid of that size.
                    bits = Detector.sampleGrid(detector.image, topLeft, bottomLeft, bottomRight, topRight, dimensionCorrected, dimensionCorrected);
                } else {
                    // Rectangular symbol
                    float corrTop = (float) MathUtils.round(ResultPoint.distance(bottomLeft, bottomRight)) / dimensionTop;
                    float normTop = MathUtils.round(ResultPoint.distance(topLeft, topRight));
                    ResultPoint candidate = new ResultPoint((topRightX - topLeftX) / normTop * corrTop + topRightX, corrTop * ((topRightY - topLeftY) / normTop) + topRightY);
                    float corrRight = (float) MathUtils.round(ResultPoint.distance(bottomLeft, topLeft)) / dimensionRight;
                    float normRight = MathUtils.round(ResultPoint.distance(bottomRight, topRight));
                    ResultPoint candidate2 = new ResultPoint((topRightX - bottomRightX) / normRight * corrRight + topRightX, corrRight * ((topRightY - bottomRightY) / normRight) + topRightY);
                    if (!detector.isValid(candidate)) {
                        if (!detector.isValid(candidate2)) {
                            candidate = null;
                        } else {
                            candidate = candidate2;
                        }
                    } else if (detector.isValid(candidate2)) {
                        // Each candidate is scored by how far its transition counts stray from the
                        // expected top and right dimensions; the lower total error wins.
                        int error = Math.abs(dimensionTop - detector.transitionsBetween(topLeft, candidate).transitions) + Math.abs(dimensionRight - detector.transitionsBetween(bottomRight, candidate).transitions);
                        int error2 = Math.abs(dimensionTop - detector.transitionsBetween(topLeft, candidate2).transitions) + Math.abs(dimensionRight - detector.transitionsBetween(bottomRight, candidate2).transitions);
                        if (error > error2) {
                            candidate = candidate2;
                        }
                    }
                    if (candidate != null) {
                        topRight = candidate;
                    }
                    Detector.Edge correctedTop = detector.transitionsBetween(topLeft, topRight);
                    Detector.Edge correctedRight = detector.transitionsBetween(bottomRight, topRight);
                    // Unlike the square path, the corrected counts are only rounded up to even,
                    // with no +1.
                    int dimensionCorrectedTop = correctedTop.transitions;
                    if ((dimensionCorrectedTop & 1) == 1) {
                        dimensionCorrectedTop++;
                    }
                    int dimensionCorrectedRight = correctedRight.transitions;
                    if ((dimensionCorrectedRight & 1) == 1) {
                        dimensionCorrectedRight++;
                    }
                    bits = Detector.sampleGrid(detector.image, topLeft, bottomLeft, bottomRight, topRight, dimensionCorrectedTop, dimensionCorrectedRight);
                }
                decoderResult = this.decoder.decode(bits);
                // Result points are reported in the order top-left, bottom-left, bottom-right,
                // top-right.
                points = new ResultPoint[]{topLeft, bottomLeft, bottomRight, topRight};
            } else {
                throw NotFoundException.getNotFoundInstance();
            }
        }
        BarcodeFormat format = BarcodeFormat.DATA_MATRIX;
        byte[] rawBytes = decoderResult.getRawBytes();
        String text = decoderResult.getText();
        Result result = new Result(text, rawBytes, points, format);
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        // Byte segment and error correction metadata are attached only when the decoder supplied
        // them.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String errorCorrectionLevel = decoderResult.getECLevel();
        if (errorCorrectionLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
        }
        return result;
    }

    @Override
    public final void reset() {
    }
}
