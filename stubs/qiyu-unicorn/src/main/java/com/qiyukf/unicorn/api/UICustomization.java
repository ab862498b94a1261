/* Stand-in for the Qiyu Unicorn chat SDK (not served; the chat service is not rebuilt). */
package com.qiyukf.unicorn.api;

public class UICustomization {
    public boolean hideRightAvatar;
    public boolean hideLeftAvatar;
    public int titleBackgroundColor;
    public int titleBarStyle;
    public boolean titleCenter;
    public int screenOrientation;
    public String editTextHint;
}
