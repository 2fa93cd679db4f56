package com.google.android.gms.vision;

import java.nio.ByteBuffer;

/**
 * Stand-in for Play services Vision's Frame, which is not served: one camera image in a YUV format
 * whose luminance plane comes first (NV16, NV21, YV12), with its size.
 */
public class Frame {

    private final Metadata mMetadata = new Metadata();
    private ByteBuffer mImageData;

    private Frame() {
    }

    public Metadata getMetadata() {
        return mMetadata;
    }

    /**
     * The luminance plane: the first width * height bytes of the image data.
     */
    public ByteBuffer getGrayscaleImageData() {
        return mImageData;
    }

    public static class Metadata {
        private int mWidth;
        private int mHeight;

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    public static class Builder {
        private final Frame mFrame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            mFrame.mImageData = data;
            mFrame.mMetadata.mWidth = width;
            mFrame.mMetadata.mHeight = height;
            return this;
        }

        public Frame build() {
            return mFrame;
        }
    }
}
