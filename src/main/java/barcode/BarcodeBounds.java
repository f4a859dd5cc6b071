/*
 * Derives a barcode's axis-aligned bounds from its corner points and, when a Matrix is given, maps
 * both the bounds and the corner points through it. Format 0 reads points and raw bytes from the
 * zzon parcelable, and any other format reads them from zzq fields. The bounds are fixed at
 * construction, while copyRawBytes reads the source again on each call.
 */
package barcode;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import barcodedata.BarcodeData;
import barcodesource.BarcodeSource;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.mlkit_vision_barcode.zzon;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;

import java.util.Arrays;

public final class BarcodeBounds {
  public final BarcodeSource barcodeSource;
  public final Rect bounds;

  public BarcodeBounds(BarcodeData barcodeData, Matrix matrix) {
    // checkNotNull throws for a null barcodeData, so the stored source is never null; a null
    // matrix only skips the mapping steps.
    this.barcodeSource = Preconditions.checkNotNull(barcodeData);
    int format = barcodeData.format;
    int minX = Integer.MAX_VALUE;
    AbstractSafeParcelable parcelable = barcodeData.parcelable;

    // Bounding box of the corner points
    Rect rect;
    switch (format) {
      case 0: {
        Point[] points = ((zzon) parcelable).zzo();
        if (points == null) {
          rect = null;
          break;
        }
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        // Takes the min and max of x and y over all corners, so (3,8), (10,2), (7,12) give
        // Rect(3,2,10,12); an empty array leaves the sentinels, so left exceeds right and top
        // exceeds bottom.
        for (Point point : points) {
          minX = Math.min(minX, point.x);
          maxX = Math.max(maxX, point.x);
          minY = Math.min(minY, point.y);
          maxY = Math.max(maxY, point.y);
        }
        rect = new Rect(minX, minY, maxX, maxY);
        break;
      }
      default: {
        zzq barcode = (zzq) parcelable;
        if (barcode.zze != null) {
          int k = 0;
          int maxX = Integer.MIN_VALUE;
          int maxY = Integer.MIN_VALUE;
          int minY = Integer.MAX_VALUE;
          while (true) {
            Point[] corners = barcode.zze;
            if (k >= corners.length) {
              break;
            }
            Point point = corners[k];
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
            ++k;
          }
          rect = new Rect(minX, minY, maxX, maxY);
          break;
        }
        rect = null;
        break;
      }
    }

    // mapRect replaces the rect with the bounding box of its four transformed corners, so a
    // rotation enlarges it; the int casts truncate toward zero, so 10.7 becomes 10.
    if (rect != null && matrix != null) {
      RectF mapped = new RectF(rect);
      matrix.mapRect(mapped);
      rect.set((int) mapped.left, (int) mapped.top, (int) mapped.right, (int) mapped.bottom);
    }

    this.bounds = rect;

    Point[] points;
    switch (format) {
      case 0:
        points = ((zzon) parcelable).zzo();
        break;
      default:
        points = ((zzq) parcelable).zze;
        break;
    }

    // Corner points are transformed in place through the matrix
    if (points != null && matrix != null) {
      int length = points.length;
      // Coordinates are interleaved as x,y pairs: point l sits at indices 2l and 2l+1, so four
      // corners need eight floats.
      float[] src = new float[length + length];
      for (int l = 0; l < points.length; ++l) {
        int offset = l + l;
        Point point = points[l];
        src[offset] = point.x;
        src[offset + 1] = point.y;
      }

      matrix.mapPoints(src);

      for (int l = 0; l < points.length; ++l) {
        int offset = l + l;
        points[l].set((int) src[offset], (int) src[offset + 1]);
      }
    }
  }

  public final byte[] copyRawBytes() {
    BarcodeData barcodeData = (BarcodeData) this.barcodeSource;
    int format = barcodeData.format;
    AbstractSafeParcelable parcelable = barcodeData.parcelable;
    byte[] rawBytes;
    switch (format) {
      case 0:
        rawBytes = ((zzon) parcelable).zzn();
        break;
      default:
        rawBytes = ((zzq) parcelable).zzo;
        break;
    }

    // Returns a copy, so caller changes never reach the array the source returned; null means the
    // barcode carries no raw bytes.
    if (rawBytes != null) {
      return Arrays.copyOf(rawBytes, rawBytes.length);
    }
    return null;
  }
}
