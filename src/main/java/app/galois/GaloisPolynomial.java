/*
 * Builds polynomials over a GaloisField from a coefficient array, ordered from the highest power
 * down. The array is normalised so that no leading zero terms remain.
 */
package app.galois;

/**
 * A polynomial over a GaloisField, coefficients from the highest power down; leading zero terms
 * are dropped, so the zero polynomial is the single coefficient 0.
 */
public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        int first = 0;
        // The loop stops one short of the end, so at least one coefficient survives: [0,0,3,1]
        // keeps [3,1] and [0,0] keeps [0]. Because copyOfRange always copies, later changes to the
        // caller's array don't reach this polynomial.
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.field = field;
        this.coefficients = java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }
}
