/*
 * Maps between layout resource ids, root view tags and the generated binding for the app's
 * data-binding layout. getDataBinder first turns the resource id into a local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the inflated root's tag before building the binding.
 * getLayoutId goes the other way, from a tag back to the resource id.
 */
package com.alvilin.eBenefit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilin.eBenefit.databinding.ActivityAppointmentListBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their binding classes. activity_appointment_list is the
 * only one; its root carries the tag "layout/activity_appointment_list_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYAPPOINTMENTLIST = 1;

  private static final String TAG_ACTIVITYAPPOINTMENTLIST = "layout/activity_appointment_list_0";

  /**
   * Unknown ids read back as 0 from SparseIntArray, which getDataBinder treats as not a binding
   * layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appointment_list, LAYOUT_ACTIVITYAPPOINTMENTLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // The layout belongs to this module, but its root carries no binding tag.
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_ACTIVITYAPPOINTMENTLIST) {
        if (TAG_ACTIVITYAPPOINTMENTLIST.equals(tag)) {
          return new ActivityAppointmentListBindingImpl(component, view);
        }
        // The root has a tag, but not the one this layout's binding expects.
        throw new IllegalArgumentException(
            "The tag for activity_appointment_list is invalid. Received: " + tag);
      }
    }
    // Null for layouts this mapper does not know.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No data-binding layout of the app has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 for any other tag.
    return TAG_ACTIVITYAPPOINTMENTLIST.equals(tag) ? R.layout.activity_appointment_list : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR._all is the only binding id this module names.
    return localId == BR._all ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<>();
  }
}
