/* Stand-in for the Qiyu Unicorn chat SDK (not served). */
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
    public Object statusBarNotificationConfig;
    public boolean isPullMessageFromServer;
    public Object titleBarConfig;
}
