/*
 * Counts down three seconds in one-second steps on behalf of a RecyclerView adapter. It marks
 * itself running on each tick. When time runs out, it collapses the adapter's expanded state and
 * rebinds every item with that state as payload. The side value picks which adapter class owner is
 * cast to in onFinish; onTick and isRunning treat every side the same.
 */
package app.countdown;

import android.os.CountDownTimer;

import androidx.recyclerview.widget.RecyclerView;

import app.elements.ProductPagesAdapter;

public final class ResendTimer extends CountDownTimer {
    public final RecyclerView.Adapter<?> owner;
    public boolean running = false;

    public ResendTimer(RecyclerView.Adapter<?> owner, int side) {
        // The total is 3 * 1000 ms with a 1000 ms interval, so onTick fires about once a second
        // until onFinish.
        super(3 * 1000, 1000);
        this.owner = owner;
        this.side = side;
    }

    public final int side;

    @Override
    public void onFinish() {
        switch (side) {
            case 0: {
                // Side 0 expects owner to be a BaseProductPageAdapter; any other adapter type
                // throws ClassCastException here.
                BaseProductPageAdapter stackFinder = (BaseProductPageAdapter)owner;
                (stackFinder).setExpanded(false); // Here is the auto-rollback to closed expansion
                // Cleared on finish, so isRunning returns false once the countdown has ended.
                running = false;
                int targetPos = (stackFinder).getItemCount();
                Boolean collapse = (stackFinder).getExpanded();
                // Refresh every item with the new expansion state as payload
                (stackFinder).notifyItemRangeChanged(0, targetPos, collapse);
                break;
            }
            default: {
                // Every side other than 0 expects a ProductPagesAdapter, which exposes the state
                // through isExpanded rather than getExpanded.
                ProductPagesAdapter stackFinder = (ProductPagesAdapter)owner;
                (stackFinder).setExpanded(false);
                running = false;
                int targetPos = (stackFinder).getItemCount();
                Boolean collapse = (stackFinder).isExpanded();
                (stackFinder).notifyItemRangeChanged(0, targetPos, collapse);
                break;
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (side) {
            case 0:
            default: {
                // running is set by the tick, not by start(), so it stays false until the first
                // onTick call arrives.
                running = true;
                break;
            }
        }
    }

    public boolean isRunning () {
        switch (side) {
            case 0:
            default:{
                return running;
            }
        }
    }

}
