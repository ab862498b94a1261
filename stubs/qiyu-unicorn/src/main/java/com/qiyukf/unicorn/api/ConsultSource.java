/* Stand-in for the Qiyu Unicorn chat SDK (not served): where a chat was opened from. */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri, title, custom;
    public long staffId, robotId, faqGroupId;
    public ProductDetail productDetail;
    public boolean isSendProductonRobot;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
