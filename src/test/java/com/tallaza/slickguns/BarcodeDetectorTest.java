package com.tallaza.slickguns;

import static org.junit.Assert.assertEquals;

import android.graphics.ImageFormat;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCAWriter;
import com.tallaza.slickguns.di.BarcodeDetectorModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BarcodeDetectorTest {

    static final String UPC = "736676037018";

    /** A white 640x480 NV21 camera frame, with the UPC-A barcode of upc in its middle unless null. */
    static byte[] frame(String upc) {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        if (upc != null) {
            BitMatrix bars = new UPCAWriter().encode(upc, BarcodeFormat.UPC_A, 400, 200);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 400; x++) {
                    if (bars.get(x, y)) {
                        frame[(140 + y) * 640 + 120 + x] = 0;
                    }
                }
            }
        }
        return frame;
    }

    private static SparseArray<Barcode> detect(byte[] frame) {
        Detector<Barcode> detector = new BarcodeDetectorModule().provideBarcodeDetector(RuntimeEnvironment.getApplication());
        return detector.detect(new Frame.Builder()
                .setImageData(ByteBuffer.wrap(frame), 640, 480, ImageFormat.NV21).build());
    }

    @Test
    public void frameWithUpcGivesItsDigitsAndBlankFrameGivesNothing() {
        SparseArray<Barcode> found = detect(frame(UPC));
        assertEquals(1, found.size());
        assertEquals(UPC, found.valueAt(0).rawValue);
        assertEquals(0, detect(frame(null)).size());
    }
}
