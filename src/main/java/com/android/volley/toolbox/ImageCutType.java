package com.android.volley.toolbox;

/**
 * How a loaded image is sized. ORIGINAL keeps the image at its own size.
 */
public enum ImageCutType {
    /**
     * loadImageForFile accepts this value, but the image loads at full size either way.
     */
    ORIGINAL
}
