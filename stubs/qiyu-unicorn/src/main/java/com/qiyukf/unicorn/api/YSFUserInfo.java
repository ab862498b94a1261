/* Stand-in for the Qiyu Unicorn chat SDK (not served). */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
