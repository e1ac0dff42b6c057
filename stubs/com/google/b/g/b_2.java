// Stand-in for ZXing's QRCodeWriter (renamed com.google.b.g.b), handing on to com.google.zxing.qrcode.QRCodeWriter.
package com.google.b.g;

import com.google.b.a_2;
import com.google.b.r;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

public final class b_2 {

    /** encode */
    public com.google.b.b.b_2 a(String contents, a_2 format, int width, int height) throws r {
        try {
            return new com.google.b.b.b_2(new QRCodeWriter().encode(contents, BarcodeFormat.valueOf(format.name()), width, height));
        } catch (WriterException e) {
            throw new r(e);
        }
    }
}
