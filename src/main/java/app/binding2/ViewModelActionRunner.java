/*
 * Runs one fixed view-model action, chosen by the integer given at construction, against a target
 * view model that is set afterwards. Ids 0 and 1 both call MTokenViewModel.run, and every other id
 * calls PinViewModel.confirm.
 */
package app.binding2;

import androidx.lifecycle.ViewModel;

import hr.telleza.android.core.ui.mtoken.MTokenViewModel;

import app.pin.PinViewModel;
import app.widget.ActionRunnable;

public final class ViewModelActionRunner implements ActionRunnable {

    public final int switchingValue;

    public ViewModelActionRunner(final int switchingValue) {
        this.switchingValue = switchingValue;
    }

    /**
     * Must be assigned before run and must match the action's type. A null target throws
     * NullPointerException, and the wrong view model type throws ClassCastException; for example,
     * id 2 with an MTokenViewModel fails the cast to PinViewModel.
     */
    public ViewModel target;

    @Override
    public final void run() {
        switch (this.switchingValue) {
            case 0: {
                ((MTokenViewModel) this.target).run();
                break;
            }
            case 1: {
                ((MTokenViewModel) this.target).run();
                break;
            }
            default: {
                ((PinViewModel) this.target).confirm();
                break;
            }
        }
    }
}
