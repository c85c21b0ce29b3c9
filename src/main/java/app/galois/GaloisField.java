package app.galois;


/**
 * <p>Arithmetic in a binary Galois field <em>GF(size)</em> defined by a primitive polynomial.</p>
 */
public final class GaloisField {

    public static final GaloisField FIELD_4201 = new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
    public static final GaloisField FIELD_1033 = new GaloisField(0x409, 1024, 1); // x^10 + x^3 + 1
    public static final GaloisField FIELD_67 = new GaloisField(0x43, 64, 1); // x^6 + x + 1
    public static final GaloisField FIELD_19 = new GaloisField(0x13, 16, 1); // x^4 + x + 1
    public static final GaloisField FIELD_285 = new GaloisField(0x11D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
    public static final GaloisField FIELD_301 = new GaloisField(0x12D, 256, 1);
    public static final GaloisField DEFAULT_FIELD = FIELD_301;
    public static final GaloisField ALT_FIELD = FIELD_67;

    public final int primitive;
    public final int size;
    public final int firstRoot;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zeroPoly;
    public final GaloisPolynomial onePoly;

    /**
     * @param primitive the primitive polynomial
     * @param size   size of the field
     */
    public GaloisField(final int primitive, final int size, final int firstRoot) {
        this.primitive = primitive;
        this.size = size;
        this.firstRoot = firstRoot;

        expTable = new int[size];
        logTable = new int[size];
        // Builds powers of alpha = 2: each step doubles, and on reaching size it reduces by the
        // primitive polynomial. For 0x13 in GF(16) this gives 1, 2, 4, 8, then 16 ^ 0x13 = 3.
        int x = 1;
        for (int idx = 0; idx < size; idx++) {
            expTable[idx] = x;
            x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
            if (x >= size) {
                x ^= primitive;
                // Masking keeps every value below size, so it is a valid logTable index.
                x &= size - 1;
            }
        }
        // Stops at size - 2 because for a primitive polynomial expTable[size - 1] is 1 again.
        // Including it would overwrite logTable[1] with size - 1.
        for (int idx = 0; idx < size - 1; idx++) {
            logTable[expTable[idx]] = idx;
        }
        // logTable[0] == 0 but this should never be used
        zeroPoly = new GaloisPolynomial(this, new int[]{0});
        onePoly = new GaloisPolynomial(this, new int[]{1});
    }

    /**
     * @return multiplicative inverse of alpha
     */
    public int inverse(final int alpha) {
        // Zero has no inverse and no valid log entry.
        if (alpha == 0) {
            throw new ArithmeticException();
        }
        // alpha^(size-1) = 1, so the inverse is alpha^(size-1-log). In GF(16) with 0x13,
        // inverse(2) = expTable[14] = 9, and 2 * 9 = 1.
        return expTable[size - logTable[alpha] - 1];
    }

    /**
     * @return product of alpha and b in GF(size)
     */
    public int multiply(final int alpha, final int b) {
        // Zero is handled here because logTable[0] holds no real logarithm.
        if (alpha == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo size - 1, the order of the multiplicative group.
        return expTable[(logTable[alpha] + logTable[b]) % (size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
