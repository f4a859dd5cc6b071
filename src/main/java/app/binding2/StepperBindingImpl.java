/*
 * Binds an activation stepper screen to a NewActivationViewModel. Only the action button is kept
 * and wired; the title and step views are type-checked and then dropped. setVariable with id 14
 * stores the view model. The first full pass attaches one click forwarder to the button. A tap is
 * routed to onClick, which emits on the view model's navigation event.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import callbacks2.ClickListener;
import callbacks2.ClickHandler;

import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;

public final class StepperBindingImpl extends ButtonBinding implements ClickHandler {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The title and the ten step views lack binding tags, so all eleven are found by id into slots
    // 2 to 12. Slot 1 is the tagged button and slot 0 is the root.
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.step1, 3);
    sViewsWithIds.put(R.id.step1_line, 4);
    sViewsWithIds.put(R.id.step1_label, 5);
    sViewsWithIds.put(R.id.step1_info, 6);
    sViewsWithIds.put(R.id.step2, 7);
    sViewsWithIds.put(R.id.step2_line, 8);
    sViewsWithIds.put(R.id.step2_label, 9);
    sViewsWithIds.put(R.id.step2_info, 10);
    sViewsWithIds.put(R.id.step3, 11);
    sViewsWithIds.put(R.id.step3_label, 12);
  }

  public final ClickListener mCallback47;

  public StepperBindingImpl(View root, DataBindingComponent bindingComponent) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private StepperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (AppCompatButton) bindings[1]
        );
    // The step views are not kept; only their view types are checked.
    TextView step1 = (TextView) bindings[3];
    TextView step1Info = (TextView) bindings[6];
    TextView step1Label = (TextView) bindings[5];
    View step1Line = (View) bindings[4];
    TextView step2 = (TextView) bindings[7];
    TextView step2Info = (TextView) bindings[10];
    TextView step2Label = (TextView) bindings[9];
    View step2Line = (View) bindings[8];
    ImageView step3 = (ImageView) bindings[11];
    TextView step3Label = (TextView) bindings[12];
    AppCompatTextView title = (AppCompatTextView) bindings[2];
    this.actionButton.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Created before invalidateAll so the first pass has a listener to attach.
    mCallback47 = new ClickListener(1, 0, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      // Stores the view model, sets bit 0x1 and notifies property 14. Any other id returns false.
      viewModel = (NewActivationViewModel) variable;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(14);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Only bit 0x2 attaches the listener. A view model change (0x1) alters no view, because
    // onClick reads the field at tap time.
    if ((dirtyFlags & 0x2L) != 0) {
        this.actionButton.setOnClickListener(mCallback47);
    }
  }

  @Override
  public final void onClick(View callbackArg_0, int id) {
    // A tap emits "true" on the view model's navigationEvent. With no view model set, the tap is
    // ignored.
    NewActivationViewModel viewModel = this.viewModel;

    if (viewModel != null) {
        viewModel.getNavigationEvent().emit(Boolean.TRUE.toString());
    }
  }

  // Dirty bits: 0x1 view model changed, 0x2 full rebind.
  public long mDirtyFlags = 0xffffffffffffffffL;
}
