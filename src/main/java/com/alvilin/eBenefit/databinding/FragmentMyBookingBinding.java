package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Binding for fragment_my_booking. All seven child views are required. The first one absent stops
 * bind, and the rest are never looked up.
 */
public final class FragmentMyBookingBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout lCountData;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Spinner spFilter;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvCountData;

    @NonNull
    public final LinearLayout viewContent;

    /**
     * The arguments are positional. lCountData2 and viewContent2 are both LinearLayouts, so
     * swapping them compiles but binds the wrong views.
     */
    private FragmentMyBookingBinding(@NonNull RelativeLayout rootView2, @NonNull LinearLayout lCountData2, @NonNull RecyclerView rvList2, @NonNull NestedScrollView scrollView2, @NonNull Spinner spFilter2, @NonNull SwipeRefreshLayout swipeRefresh2, @NonNull TextView tvCountData2, @NonNull LinearLayout viewContent2) {
        this.rootView = rootView2;
        this.lCountData = lCountData2;
        this.rvList = rvList2;
        this.scrollView = scrollView2;
        this.spFilter = spFilter2;
        this.swipeRefresh = swipeRefresh2;
        this.tvCountData = tvCountData2;
        this.viewContent = viewContent2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMyBookingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyBookingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_booking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyBookingBinding bind(@NonNull View rootView2) {
        // id tracks the view currently being looked up, so the error names the missing one
        int id = R.id.lCountData;
        // The checks are nested, so any null skips every later lookup. Adding a view means adding
        // one more level here and one more constructor argument in the same order.
        LinearLayout lCountData2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
        if (lCountData2 != null) {
            id = R.id.rvList;
            RecyclerView rvList2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
            if (rvList2 != null) {
                id = R.id.scrollView;
                NestedScrollView scrollView2 = (NestedScrollView) ViewBindings.findChildViewById(rootView2, id);
                if (scrollView2 != null) {
                    id = R.id.spFilter;
                    Spinner spFilter2 = (Spinner) ViewBindings.findChildViewById(rootView2, id);
                    if (spFilter2 != null) {
                        id = R.id.swipeRefresh;
                        SwipeRefreshLayout swipeRefresh2 = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView2, id);
                        if (swipeRefresh2 != null) {
                            id = R.id.tvCountData;
                            TextView tvCountData2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                            if (tvCountData2 != null) {
                                id = R.id.viewContent;
                                LinearLayout viewContent2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                if (viewContent2 != null) {
                                    // The root is cast to RelativeLayout, so changing the root
                                    // element type in the layout makes this line throw
                                    // ClassCastException.
                                    return new FragmentMyBookingBinding((RelativeLayout) rootView2, lCountData2, rvList2, scrollView2, spFilter2, swipeRefresh2, tvCountData2, viewContent2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full form, for example
        // "com.alvilin.eBenefit:id/tvCountData" when tvCountData is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
