package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit's barcode scanning entry point (not the real ML Kit: its decoder needs Google
 * Play services or a native library, neither of which runs on the JVM). The scanners it hands out
 * decode with ZXing (com.google.zxing:core).
 */
public class BarcodeScanning {

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingBarcodeScanner(options);
    }
}
