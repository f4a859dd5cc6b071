/*
 * Handles the prompt's negative button by recording -121, cancelling the prompt and releasing the
 * waiting thread.
 */
package app.biometric;

import android.content.DialogInterface;
import android.os.CancellationSignal;

import java.util.concurrent.CountDownLatch;

public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    public final AuthResultHolder result;
    public final CancellationSignal cancellationSignal;
    public final CountDownLatch latch;

    public NegativeButtonListener(AuthResultHolder aResult, CancellationSignal aCancellationSignal, CountDownLatch aLatch) {
        result = aResult;
        cancellationSignal = aCancellationSignal;
        latch = aLatch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is written before the latch counts down, so the woken thread reads -121. If a
        // callback already set a result, the holder keeps that one.
        result.setResult(null, -121);
        cancellationSignal.cancel();
        latch.countDown();
    }
}
