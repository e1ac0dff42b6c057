// Stand-in for ZXing's WriterException (renamed com.google.b.r).
package com.google.b;

public class r extends Exception {

    public r(Throwable cause) {
        super(cause);
    }
}
