package com.google.android.gms.vision.barcode;

/**
 * Stand-in for Play services Vision's Barcode, which is not served: one detected barcode, its
 * format and the value it encodes.
 */
public class Barcode {

    public static final int ALL_FORMATS = 0;
    public static final int EAN_13 = 32;
    public static final int EAN_8 = 64;
    public static final int UPC_A = 512;
    public static final int UPC_E = 1024;

    public int format;
    public String rawValue;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }
}
