/* Stand-in for the unserved BGA QR-code library. */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL, CUSTOM
}
