package com.tencent.qqmini.sdk.launcher.ui;

/**
 * Stand-in for the QQ mini-game SDK's more-panel entry (stubs/): built-in share targets have ids
 * 0 to 6, the shortcut SHORTCUT_ID, and the app's own entries 100 and up.
 */
public class MoreItem {
    public static final int SHORTCUT_ID = 7;
    public static final int EXTENDED_ID_MIN = 100;

    public String text;
    public int id;
    public int drawable;
    public boolean shareInMiniProcess;

    public static boolean isValidExtendedItemId(int id) {
        return id >= EXTENDED_ID_MIN;
    }
}
