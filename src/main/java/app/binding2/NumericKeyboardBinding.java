/*
 * Binds a CustomKeyboard to a numeric keypad of thirteen buttons. setKeyboard marks a dirty bit
 * and requests a rebind. executeBindings then labels the ten digit buttons from the keyboard's
 * number list and points every button at one shared ViewClickHandler whose target is the keyboard.
 * dirtyFlags is the state shared between the setters and executeBindings: setters raise bits under
 * the lock, and executeBindings takes a snapshot of it and clears it.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.tabs.ViewClickHandler;
import hr.telleza.android.core.ui.widget.keyboard.CustomKeyboard;

import java.util.List;

public final class NumericKeyboardBinding extends BaseNumericKeyboardBinding {
    /**
     * Created lazily on the first bind that has a keyboard, then reused with its target updated on
     * each rebind.
     */
    public ViewClickHandler keyboardHandler;
    /**
     * Bit 0x1 means the keyboard variable changed and bit 0x2 means a full invalidation.
     * executeBindings acts when either bit (mask 0x3) is set.
     */
    public long dirtyFlags;

    public NumericKeyboardBinding(final DataBindingComponent bindingComponent, final View[] views) {
        // mapBindings collects the layout's bound views into a 13-slot array, one slot per keypad
        // button.
        this(bindingComponent, views, ViewDataBinding.mapBindings(bindingComponent, views, 13, null, null));
    }

    private NumericKeyboardBinding(final DataBindingComponent bindingComponent, final View[] views, final Object[] items) {
        // Slots are passed in the positional order the base constructor expects, not in slot
        // order. Slot 11 comes first, and slots 10, 9 and 12 are the image buttons.
        super(bindingComponent, views[0], (Button) items[11], (Button) items[0], (Button) items[1],
                (Button) items[2], (Button) items[3], (Button) items[4], (Button) items[5], (Button) items[6],
                (Button) items[7], (Button) items[8], (ImageButton) items[10], (ImageButton) items[9],
                (ImageButton) items[12]);
        // -1 sets every bit so that everything counts as changed; the invalidateAll call below
        // then replaces it with 2.
        dirtyFlags = -1;
        // mapBindings located the buttons through their tags. The tags are cleared now that the
        // references are held.
        button0.setTag(null);
        button1.setTag(null);
        button2.setTag(null);
        button3.setTag(null);
        button4.setTag(null);
        button5.setTag(null);
        button6.setTag(null);
        button7.setTag(null);
        button8.setTag(null);
        button9.setTag(null);
        buttonBiometrics.setTag(null);
        buttonDelete.setTag(null);
        buttonOk.setTag(null);
        // Stores this binding on the root views so it can be looked up from them.
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final void setKeyboard(final CustomKeyboard keyboard) {
        // The field is written before the dirty bit is raised, so a rebind triggered by that bit
        // reads the new keyboard.
        this.keyboard = keyboard;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // 11 is this layout's id for the keyboard variable, the same id setVariable matches.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        // The snapshot and clear happen together under the lock, so a bit raised by a concurrent
        // setter triggers another pass instead of being wiped halfway through.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CustomKeyboard keyboard = this.keyboard;

        // Nonzero when the keyboard changed (0x1) or on full invalidation (0x2). Both cases redo
        // all the work below.
        final long changed = 0x3L & dirtyFlags;
        ViewClickHandler keyboardHandler = null;
        String fromList0 = null;
        String fromList1 = null;
        String fromList2 = null;
        String fromList3 = null;
        String fromList4 = null;
        String fromList5 = null;
        String fromList6 = null;
        String fromList7 = null;
        String fromList8 = null;
        String fromList9 = null;

        if (changed != 0L) {
            final List<String> keyboardNumbers;
            if (keyboard != null) {
                keyboardNumbers = keyboard.getKeyboardNumbers();
                keyboardHandler = this.keyboardHandler;
                if (keyboardHandler == null) {
                    keyboardHandler = new ViewClickHandler();
                    this.keyboardHandler = keyboardHandler;
                }
                keyboardHandler.target = keyboard;
            } else {
                // With no keyboard, the handler and all texts stay null, so the pass below strips
                // every listener and digit label. The cached handler field itself is kept.
                keyboardNumbers = null;
            }
            if (keyboardNumbers != null) {
                // getFromList returns null for an index outside the list. For example, a
                // nine-entry list leaves button9 without text.
                fromList8 = ViewDataBinding.getFromList(keyboardNumbers, 8);
                fromList6 = ViewDataBinding.getFromList(keyboardNumbers, 6);
                fromList1 = ViewDataBinding.getFromList(keyboardNumbers, 1);
                fromList3 = ViewDataBinding.getFromList(keyboardNumbers, 3);
                fromList5 = ViewDataBinding.getFromList(keyboardNumbers, 5);
                fromList9 = ViewDataBinding.getFromList(keyboardNumbers, 9);
                fromList7 = ViewDataBinding.getFromList(keyboardNumbers, 7);
                fromList0 = ViewDataBinding.getFromList(keyboardNumbers, 0);
                fromList2 = ViewDataBinding.getFromList(keyboardNumbers, 2);
                fromList4 = ViewDataBinding.getFromList(keyboardNumbers, 4);
            }
        }
        if (changed != 0L) {
            this.button0.setOnClickListener(keyboardHandler);
            TextViewBindingAdapter.setText(this.button0, fromList0);
            this.button1.setOnClickListener(keyboardHandler);
            TextViewBindingAdapter.setText(this.button1, fromList1);
            this.button2.setOnClickListener(keyboardHandler);
            TextViewBindingAdapter.setText(this.button2, fromList2);
            this.button3.setOnClickListener(keyboardHandler);
            TextViewBindingAdapter.setText(this.button3, fromList3);
            this.button4.setOnClickListener(keyboardHandler);
            TextViewBindingAdapter.setText(this.button4, fromList4);
            this.button5.setOnClickListener(keyboardHandler);
            TextViewBindingAdapter.setText(this.button5, fromList5);
            this.button6.setOnClickListener(keyboardHandler);
            TextViewBindingAdapter.setText(this.button6, fromList6);
            this.button7.setOnClickListener(keyboardHandler);
            TextViewBindingAdapter.setText(this.button7, fromList7);
            this.button8.setOnClickListener(keyboardHandler);
            TextViewBindingAdapter.setText(this.button8, fromList8);
            this.button9.setOnClickListener(keyboardHandler);
            TextViewBindingAdapter.setText(this.button9, fromList9);
            // These three buttons share the handler but get no text, so they keep whatever content
            // the layout gives them.
            this.buttonBiometrics.setOnClickListener(keyboardHandler);
            this.buttonDelete.setOnClickListener(keyboardHandler);
            this.buttonOk.setOnClickListener(keyboardHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any dirty bit is set.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which can drop a pending 0x1. Because executeBindings
            // tests the 0x3 mask, the resulting pass does the same work either way.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        final boolean b = true;
        // Only id 11 is accepted. Any other id returns false, telling the caller the variable does
        // not belong to this layout.
        if (11 == n) {
            this.setKeyboard((CustomKeyboard) o);
        } else {
            return false;
        }
        return b;
    }
}
