package app.countdown;

import android.os.CountDownTimer;

import androidx.recyclerview.widget.v0_2;

import app.elements.ProductPagesAdapter;

public final class ResendTimer extends CountDownTimer {
    public final v0_2 owner;
    public boolean running = false;

    public ResendTimer(v0_2 owner, int side) {
        super(3 * 1000, 1000);
        this.owner = owner;
        this.side = side;
    }

    public final int side;

    @Override
    public void onFinish() {
        switch (side) {
            case 0: {
                BaseProductPageAdapter stackFinder = (BaseProductPageAdapter)owner;
                (stackFinder).isExpanded = false; // Here is the auto-rollback to closed expansion
                running = false;
                int targetPos = (stackFinder).a();
                Boolean collapse = (stackFinder).isExpanded;
                // Refresh every item with the new expansion state as payload
                (stackFinder).a.d(0, targetPos, collapse);
                break;
            }
            default: {
                ProductPagesAdapter stackFinder = (ProductPagesAdapter)owner;
                (stackFinder).isExpanded = false;
                running = false;
                int targetPos = (stackFinder).a();
                Boolean collapse = (stackFinder).isExpanded;
                (stackFinder).a.d(0, targetPos, collapse);
                break;
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (side) {
            case 0:
            default: {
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
