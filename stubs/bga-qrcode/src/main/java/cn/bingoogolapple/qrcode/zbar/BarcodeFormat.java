/* Stand-in for the unserved BGA QR-code library: the code kinds a scan accepts. */
package cn.bingoogolapple.qrcode.zbar;

public enum BarcodeFormat {
    QRCODE, EAN13, CODE128, CODE39
}
