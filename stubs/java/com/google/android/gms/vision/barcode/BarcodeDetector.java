/*
 * Decodes at most one UPC or EAN code per frame from its luminance with ZXing, first as given and
 * then turned a quarter turn clockwise.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for Play services Vision's BarcodeDetector, which is not served: it reads UPC and EAN
 * barcodes from a frame's luminance with ZXing, across the rows of the frame and, failing that,
 * across its columns (a barcode held upright in front of a sideways camera sensor).
 */
public final class BarcodeDetector extends Detector<Barcode> {

    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);

    private BarcodeDetector() {
        mHints.put(DecodeHintType.POSSIBLE_FORMATS,
                Arrays.asList(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8));
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        ByteBuffer buffer = frame.getGrayscaleImageData().duplicate();
        byte[] luminance = new byte[width * height];
        buffer.position(0);
        buffer.get(luminance);

        SparseArray<Barcode> barcodes = new SparseArray<>();
        Result result = decode(new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false));
        if (result == null) {
            byte[] turned = new byte[luminance.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + height - 1 - y] = luminance[y * width + x];
                }
            }
            result = decode(new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false));
        }
        if (result != null) {
            // Only key 0 is ever filled, unlike the library, which can return several barcodes
            // from one frame.
            barcodes.append(0, new Barcode(result.getText()));
        }
        return barcodes;
    }

    private Result decode(LuminanceSource source) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), mHints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
