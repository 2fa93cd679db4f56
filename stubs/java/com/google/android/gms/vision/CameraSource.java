package com.google.android.gms.vision;

import com.google.android.gms.common.images.Size;

public class CameraSource {
    public Size getPreviewSize() {
        return null;
    }
}
