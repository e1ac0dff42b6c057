// Stand-in for ZXing's BarcodeFormat (renamed com.google.b.a), handing on to com.google.zxing.BarcodeFormat.
package com.google.b;

public enum a_2 {
    QR_CODE
}
