package com.google.android.gms.vision.barcode;

/**
 * Stand-in for Play services Vision's Barcode, which is not served: one detected barcode and the
 * value it encodes.
 */
public class Barcode {

    public String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}
