/*
 * Binds a layout that has no variables. The constructor has mapBindings collect five views and
 * passes them to the superclass: slot 0 is the root LinearLayout, and slots 1 to 4 are the views
 * listed in sViewsWithIds. The only state is mDirtyFlags. invalidateAll sets it and asks for a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.alvilin.eBenefit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * The concrete binding of activity_appointment_list. The layout declares no variables or
 * expressions, so binding only finds the views: index 0 is the tagged root, 1 to 4 the views with
 * ids.
 */
public class ActivityAppointmentListBindingImpl extends ActivityAppointmentListBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings fills. These slots must match the
   * casts in the constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivIcon, 1);
    sViewsWithIds.put(R.id.pbLoadng, 2);
    sViewsWithIds.put(R.id.rvList, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts non-zero, so the binding counts as pending until the first executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityAppointmentListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the slot count: the root plus the four ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityAppointmentListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observable fields are watched, and onFieldChange reports no change for any
    // field.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (MKLoader) bindings[2],
        (RecyclerView) bindings[3], (TextView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's layout tag is cleared, and setRootTag then ties the root view to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is read and written under the same lock in every method, so updates from different
    // threads don't interleave.
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables: every id is accepted and ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
