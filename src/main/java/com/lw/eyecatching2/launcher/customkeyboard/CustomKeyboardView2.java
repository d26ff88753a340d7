package com.lw.eyecatching2.launcher.customkeyboard;

/** Keeps the theme colour the custom keyboard is drawn in, six hex digits. */
public class CustomKeyboardView2 {
    public static String color;

    public static void setColor(String color) {
        CustomKeyboardView2.color = color;
    }
}
