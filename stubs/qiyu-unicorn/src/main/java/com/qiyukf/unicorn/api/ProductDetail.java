/* Stand-in for the Qiyu Unicorn chat SDK (not served): a product card sent into the chat. */
package com.qiyukf.unicorn.api;

import java.util.List;

public class ProductDetail {
    public String title, desc, picture, url, note, ext;
    public List<Tag> tags;
    public int show;
    public boolean openTemplate;

    public static class Tag {
        public final String label, url, focusIframe, data;

        public Tag(String label, String url, String focusIframe, String data) {
            this.label = label;
            this.url = url;
            this.focusIframe = focusIframe;
            this.data = data;
        }
    }

    public static class Builder {
        private final ProductDetail d = new ProductDetail();

        public Builder setTitle(String v) { d.title = v; return this; }

        public Builder setDesc(String v) { d.desc = v; return this; }

        public Builder setPicture(String v) { d.picture = v; return this; }

        public Builder setUrl(String v) { d.url = v; return this; }

        public Builder setNote(String v) { d.note = v; return this; }

        public Builder setTags(List<Tag> v) { d.tags = v; return this; }

        public Builder setExt(String v) { d.ext = v; return this; }

        public Builder setShow(int v) { d.show = v; return this; }

        public Builder setOpenTemplate(boolean v) { d.openTemplate = v; return this; }

        public ProductDetail build() { return d; }
    }
}
