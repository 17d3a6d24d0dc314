// Stand-in for PictureSelector 2.2.x: selection modes, the default request code and the result extra.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
    /** A result Intent may carry the chosen media ready-made (an ArrayList of LocalMedia) under this key. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
