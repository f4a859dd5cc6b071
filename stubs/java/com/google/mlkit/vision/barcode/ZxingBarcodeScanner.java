/*
 * Part of the ML Kit stand-in (see BarcodeScanning): finds a barcode of the asked formats in the
 * image (a bitmap, or the luminance plane of a camera frame) with ZXing, and reports it as ML Kit
 * does: its format, text, bytes, corners and bounding box in image pixels.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

final class ZxingBarcodeScanner implements BarcodeScanner {

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    ZxingBarcodeScanner(BarcodeScannerOptions options) {
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((options.formats & Barcode.FORMAT_QR_CODE) != 0) formats.add(BarcodeFormat.QR_CODE);
        if ((options.formats & Barcode.FORMAT_PDF417) != 0) formats.add(BarcodeFormat.PDF_417);
        if (!formats.isEmpty()) hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    }

    @Override
    public Task<List<Barcode>> process(InputImage image) {
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(luminance(image))), hints);
            return Tasks.forResult(Collections.singletonList(new Barcode(new Found(result))));
        } catch (NotFoundException e) {
            return Tasks.forResult(Collections.emptyList());
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public void close() {
    }

    private static LuminanceSource luminance(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }
        // A camera frame: its first plane holds one luminance byte a pixel, rowStride apart.
        Image media = image.getMediaImage();
        Image.Plane y = media.getPlanes()[0];
        ByteBuffer buffer = y.getBuffer().duplicate();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return new PlanarYUVLuminanceSource(data, y.getRowStride(), media.getHeight(), 0, 0,
                media.getWidth(), media.getHeight(), false);
    }

    /** A decoded barcode as ML Kit's Barcode reads it. */
    private static final class Found implements BarcodeSource {
        private final Result result;

        Found(Result result) {
            this.result = result;
        }

        @Override public int getFormat() {
            return result.getBarcodeFormat() == BarcodeFormat.PDF_417 ? Barcode.FORMAT_PDF417 : Barcode.FORMAT_QR_CODE;
        }

        @Override public int getValueType() {
            return Barcode.TYPE_TEXT;
        }

        @Override public Rect getBoundingBox() {
            Rect box = null;
            for (Point p : getCornerPoints()) {
                if (box == null) box = new Rect(p.x, p.y, p.x, p.y); else box.union(p.x, p.y);
            }
            return box;
        }

        @Override public Point[] getCornerPoints() {
            List<Point> points = new ArrayList<>();
            for (ResultPoint p : result.getResultPoints()) {
                if (p != null) points.add(new Point(Math.round(p.getX()), Math.round(p.getY())));
            }
            return points.toArray(new Point[0]);
        }

        @Override public String getRawValue() {
            return result.getText();
        }

        @Override public String getDisplayValue() {
            return result.getText();
        }

        // The data the code carries: its byte segments where it has them, else its text.
        @Override public byte[] getRawBytes() {
            Object segments = result.getResultMetadata() == null ? null
                    : result.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS);
            if (segments instanceof List && ((List<?>) segments).size() == 1) return (byte[]) ((List<?>) segments).get(0);
            return result.getText().getBytes(StandardCharsets.UTF_8);
        }

        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
    }
}
