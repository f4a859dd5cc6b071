/*
 * Binds a video call layout to a VideoChatViewModel. Its public constructor takes a bindings array
 * the caller has already mapped, with the root at slot 0 and the end-call image at slot 1. The
 * first full pass attaches one click forwarder to the end-call image. A tap runs onClick, which
 * calls endCall on the current view model, if one is set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import dem2.droid.rs.erste.R;

import callbacks2.ClickListener;
import callbacks2.ClickHandler;

import hr.telleza.android.core.ui.virtualbranch.video.VideoChatViewModel;
import hr.telleza.android.core.ui.virtualbranch.widget.ItemVirtualbranchButton;

import org.webrtc.SurfaceViewRenderer;

public final class VideoChatBindingImpl extends VideoChatBindingBase implements ClickHandler {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The renderers and buttons have no binding tags and are found by id into slots 2 to 5.
    sViewsWithIds.put(R.id.video_remote, 2);
    sViewsWithIds.put(R.id.video_local, 3);
    sViewsWithIds.put(R.id.button_speaker, 4);
    sViewsWithIds.put(R.id.button_microphone, 5);
  }

  public final ClickListener mCallback49;

  public VideoChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order is 1 end-call image, 5 microphone, 4 speaker, 3 local video and 2 remote video.
    super(bindingComponent, root
        , (AppCompatImageView) bindings[1]
        , (ItemVirtualbranchButton) bindings[5]
        , (ItemVirtualbranchButton) bindings[4]
        , (SurfaceViewRenderer) bindings[3]
        , (SurfaceViewRenderer) bindings[2]
        );
    this.endCallImage.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Created before invalidateAll so the first pass can attach it.
    mCallback49 = new ClickListener(1, 0, this);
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
      // Stores the view model, sets bit 0x1 and schedules a pass. Any other id returns false.
      mViewModel = (VideoChatViewModel) variable;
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

    // Only bit 0x2 attaches the listener. Setting the view model needs no new listener, because
    // onClick reads mViewModel at tap time.
    if ((dirtyFlags & 0x2L) != 0) {
        this.endCallImage.setOnClickListener(mCallback49);
    }
  }

  @Override
  public final void onClick(View callbackArg_0, int id) {
    // The callback id is not checked, so any forwarded click ends the call.
    VideoChatViewModel viewModel = mViewModel;

    if (viewModel != null) {
        viewModel.endCall();
    }
  }

  // Dirty bits: 0x1 view model changed, 0x2 full rebind.
  public long mDirtyFlags = 0xffffffffffffffffL;
}
