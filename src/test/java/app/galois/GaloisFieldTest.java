/*
 * Multiplication and inversion in GF(256) with the reduction polynomial 0x11D, and the
 * zero-inverse failure.
 */
package app.galois;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GaloisFieldTest {

    @Test
    public void multipliesAndInvertsInGf256() {
        GaloisField field = GaloisField.FIELD_285;
        // 2 * 0x80 = x^8, which reduces by x^8 + x^4 + x^3 + x^2 + 1 to 0x1D.
        assertEquals(0x1D, field.multiply(2, 0x80));
        // 2 * 0x8E = 0x11C, and XOR with 0x11D leaves 1, so 0x8E is the inverse of 2.
        assertEquals(0x8E, field.inverse(2));
        assertEquals(1, field.multiply(0x53, field.inverse(0x53)));
        assertEquals(0, field.multiply(0, 0x53));
    }

    /**
     * Zero has no multiplicative inverse, so inverse(0) has to throw.
     */
    @Test(expected = ArithmeticException.class)
    public void zeroHasNoInverse() {
        GaloisField.FIELD_285.inverse(0);
    }
}
