/*
 * Encodes text with ZXing's own DataMatrix writer and decodes it with the reader. It compares the
 * two decoding paths: locating the symbol, and sampling a pure barcode.
 */
package app.datamatrix;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;

import java.util.Collections;

import org.junit.Test;

import static aztec.AztecReaderTest.picture;

public class DataMatrixReaderTest {

    /**
     * A 160 by 160 rendering, shared by both tests, of a symbol whose text is "buy friends".
     */
    private final BitMatrix symbol = new DataMatrixWriter().encode("buy friends", BarcodeFormat.DATA_MATRIX, 160, 160);

    @Test
    public void findsTheCornersOfAZxingSymbolAndDecodesIt() throws Exception {
        // With null hints the reader first locates the symbol, and it reports the four corners it
        // found as result points.
        Result result = new DataMatrixReader().decode(picture(symbol), null);

        assertEquals("buy friends", result.getText());
        assertEquals(4, result.getResultPoints().length);
    }

    @Test
    public void pureBarcodeHintSamplesTheModulesDirectly() throws Exception {
        // The PURE_BARCODE hint skips locating, so the result carries no points, which the length
        // 0 below checks.
        Result result = new DataMatrixReader().decode(picture(symbol), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));

        assertEquals("buy friends", result.getText());
        assertEquals(0, result.getResultPoints().length);
    }
}
