/* Stand-in for the Baidu OCR SDK (not served): the fields read from an ID card. */
package com.baidu.ocr.sdk.model;

import java.util.Map;

public class IDCardResult {
    private final Map<String, String> fields;

    public IDCardResult(Map<String, String> fields) {
        this.fields = fields;
    }

    private Word word(String key) {
        return fields.containsKey(key) ? new Word(fields.get(key)) : null;
    }

    public String getImageStatus() {
        // Only two states are possible here, and any field read counts as normal; the service also
        // reports states such as blurred or reversed cards.
        return fields.isEmpty() ? "non_idcard" : "normal";
    }

    public Word getName() { return word("name"); }

    public Word getAddress() { return word("address"); }

    public Word getIdNumber() { return word("idNumber"); }

    public Word getBirthday() { return word("birthday"); }

    public Word getEthnic() { return word("ethnic"); }

    public Word getGender() { return word("gender"); }

    public Word getSignDate() { return word("signDate"); }

    public Word getExpiryDate() { return word("expiryDate"); }
}
