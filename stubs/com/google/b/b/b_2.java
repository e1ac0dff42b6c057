// Stand-in for ZXing's BitMatrix (renamed com.google.b.b.b), handing on to com.google.zxing.common.BitMatrix.
package com.google.b.b;

import com.google.zxing.common.BitMatrix;

public final class b_2 {

    private final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
    }

    /** get: whether the module at x, y is dark. */
    public boolean a(int x, int y) {
        return matrix.get(x, y);
    }
}
