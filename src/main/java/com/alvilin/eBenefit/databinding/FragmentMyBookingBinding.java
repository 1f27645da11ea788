/*
 * Holds typed references to seven views of the fragment_my_booking layout under its RelativeLayout
 * root, among them a SwipeRefreshLayout, a NestedScrollView, a RecyclerView, a Spinner and the
 * TextView tvCountData. inflate builds the tree and hands the root to bind. bind checks the ids in
 * field order, lCountData through viewContent, with each lookup nested inside the success of the
 * one before it. The binding is created only when every view is found; otherwise the first missing
 * id ends the search and is named in the thrown exception.
 */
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

public final class FragmentMyBookingBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout lCountData;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Declared as the androidx NestedScrollView. A plain ScrollView under this id in the layout
     * would fail the typed lookup with a ClassCastException.
     */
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
     * The arguments are positional. lCountData and viewContent are both LinearLayouts, so
     * swapping them compiles but binds the wrong views.
     */
    private FragmentMyBookingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lCountData, @NonNull RecyclerView rvList, @NonNull NestedScrollView scrollView, @NonNull Spinner spFilter, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCountData, @NonNull LinearLayout viewContent) {
        this.rootView = rootView;
        this.lCountData = lCountData;
        this.rvList = rvList;
        this.scrollView = scrollView;
        this.spFilter = spFilter;
        this.swipeRefresh = swipeRefresh;
        this.tvCountData = tvCountData;
        this.viewContent = viewContent;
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
        // false keeps inflate returning the layout root instead of the parent, and bind casts that
        // root to RelativeLayout.
        View root = inflater.inflate(R.layout.fragment_my_booking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyBookingBinding bind(@NonNull View rootView) {
        // id tracks the view currently being looked up, so the error names the missing one
        int id = R.id.lCountData;
        LinearLayout lCountData = ViewBindings.findChildViewById(rootView, id);
        // findChildViewById returns null when no view under rootView carries the id. A null here
        // skips every later lookup and falls straight through to the throw.
        if (lCountData != null) {
            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList != null) {
                id = R.id.scrollView;
                NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                if (scrollView != null) {
                    id = R.id.spFilter;
                    Spinner spFilter = ViewBindings.findChildViewById(rootView, id);
                    if (spFilter != null) {
                        id = R.id.swipeRefresh;
                        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
                        if (swipeRefresh != null) {
                            id = R.id.tvCountData;
                            TextView tvCountData = ViewBindings.findChildViewById(rootView, id);
                            if (tvCountData != null) {
                                id = R.id.viewContent;
                                // viewContent is checked last. If lCountData and viewContent are
                                // both absent, only lCountData is reported, because the chain
                                // never gets this far.
                                LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
                                if (viewContent != null) {
                                    // The views are passed in the same order the lookups ran.
                                    // Binding a further view needs a field, a constructor
                                    // parameter in matching position, and another nested lookup
                                    // before this return.
                                    return new FragmentMyBookingBinding((RelativeLayout) rootView, lCountData, rvList, scrollView, spFilter, swipeRefresh, tvCountData, viewContent);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full form, for example
        // "com.alvilin.eBenefit:id/tvCountData" when tvCountData is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
