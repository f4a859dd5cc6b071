/*
 * Holds a zoom ratio that is written into each capture request, and reports the camera's
 * zoom-ratio range as its minimum and maximum. reset sets the ratio back to 1.0, and completed
 * capture results are ignored.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

import app.camera.compat.CharacteristicsProvider;
import app.camera.options.RequestOptionsBuilder;

public final class ZoomController implements CaptureResultListener {
    public final Range zoomRange;
    public float zoomRatio = 1.0f;

    public ZoomController(CharacteristicsProvider characteristics) {
        // The range is read once, at construction. If the provider returns null here, both
        // getMaxZoom and getMinZoom throw NullPointerException.
        this.zoomRange = (Range) characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
    }

    @Override
    public final float getMaxZoom() {
        return ((Float) this.zoomRange.getUpper()).floatValue();
    }

    @Override
    public final float getMinZoom() {
        return ((Float) this.zoomRange.getLower()).floatValue();
    }

    @Override
    public final void applyRequest(RequestOptionsBuilder builder) {
        // The ratio is not checked against zoomRange, so callers must keep it within the range
        // themselves.
        builder.setOption(CaptureRequest.CONTROL_ZOOM_RATIO, this.zoomRatio);
    }

    @Override
    public final void onCaptureCompleted(TotalCaptureResult result) {
    }

    @Override
    public final void reset() {
        this.zoomRatio = 1.0f;
    }
}
