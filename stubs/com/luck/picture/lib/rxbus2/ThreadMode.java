// Stand-in for PictureSelector 2.2.x rxbus2: the thread a subscriber method is called on.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode { CURRENT_THREAD, MAIN, NEW_THREAD }
