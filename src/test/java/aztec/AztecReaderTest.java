/*
 * Round-trips an Aztec symbol. ZXing's AztecWriter draws it, and picture turns the matrix into a
 * padded bitmap. AztecReader must then decode the text and report its corner points to a result
 * point callback.
 */
package aztec;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AztecReaderTest {

    /**
     * Pads the symbol with 20 white pixels on every side and writes row-major ARGB pixels, black
     * where the matrix bit is set; a 150 x 150 symbol gives a 190 x 190 picture.
     */
    public static BinaryBitmap picture(BitMatrix symbol) {
        int border = 20;
        int w = symbol.getWidth() + 2 * border;
        int h = symbol.getHeight() + 2 * border;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sx = x - border;
                int sy = y - border;
                boolean black = sx >= 0 && sy >= 0 && sx < symbol.getWidth() && sy < symbol.getHeight() && symbol.get(sx, sy);
                pixels[y * w + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    @Test
    public void decodesAnAztecSymbolDrawnByZxingAndReportsEachCorner() throws Exception {
        BitMatrix symbol = new AztecWriter().encode("buy friends 42", BarcodeFormat.AZTEC, 150, 150);
        final List<ResultPoint> seen = new ArrayList<>();
        // The cast gives the method reference a target type, since the hint map's values are
        // untyped; every point the reader reports is added to seen.
        Result result = new AztecReader().decode(picture(symbol),
                Collections.singletonMap(DecodeHintType.NEED_RESULT_POINT_CALLBACK, (com.google.zxing.ResultPointCallback) seen::add));

        assertEquals("buy friends 42", result.getText());
        assertEquals(BarcodeFormat.AZTEC, result.getBarcodeFormat());
        assertEquals(result.getResultPoints().length, seen.size());
        assertEquals(result.getResultPoints()[0], seen.get(0));
    }
}
