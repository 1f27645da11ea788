package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * Binding for fragment_pma with twenty required child views. bind returns only when every one is
 * found, so any field can be used without a null check.
 */
public final class FragmentPmaBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnClearFilter;

    @NonNull
    public final Button btnProviderType;

    @NonNull
    public final Button btnSortBy;

    @NonNull
    public final CardView cvClearFilter;

    @NonNull
    public final CardView cvProviderType;

    @NonNull
    public final CardView cvSortBy;

    @NonNull
    public final EditText etKeyword;

    @NonNull
    public final ImageView icArrowProviderType;

    @NonNull
    public final ImageView icArrowSortBy;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final LinearLayout linMemberPma;

    @NonNull
    public final RecyclerView listItem;

    @NonNull
    public final RecyclerView listItemSearch;

    @NonNull
    public final MKLoader pbLoadingList;

    @NonNull
    public final ProgressBar pbLoadingMember;

    @NonNull
    public final Spinner spMember;

    @NonNull
    public final TextView tvJson;

    @NonNull
    public final TextView tvProviderType;

    @NonNull
    public final TextView tvSortBy;

    @NonNull
    public final TextView tvTitleMemberPolicy;

    /**
     * Every argument is positional, and several types repeat: three Buttons, three CardViews,
     * three ImageViews, two RecyclerViews and four TextViews. Swapping two arguments of the same
     * type compiles but silently binds one field to another view. Keep this order matching both
     * the field order and the call in bind.
     */
    private FragmentPmaBinding(@NonNull RelativeLayout rootView2, @NonNull Button btnClearFilter2, @NonNull Button btnProviderType2, @NonNull Button btnSortBy2, @NonNull CardView cvClearFilter2, @NonNull CardView cvProviderType2, @NonNull CardView cvSortBy2, @NonNull EditText etKeyword2, @NonNull ImageView icArrowProviderType2, @NonNull ImageView icArrowSortBy2, @NonNull ImageView ivSearch2, @NonNull LinearLayout linMemberPma2, @NonNull RecyclerView listItem2, @NonNull RecyclerView listItemSearch2, @NonNull MKLoader pbLoadingList2, @NonNull ProgressBar pbLoadingMember2, @NonNull Spinner spMember2, @NonNull TextView tvJson2, @NonNull TextView tvProviderType2, @NonNull TextView tvSortBy2, @NonNull TextView tvTitleMemberPolicy2) {
        this.rootView = rootView2;
        this.btnClearFilter = btnClearFilter2;
        this.btnProviderType = btnProviderType2;
        this.btnSortBy = btnSortBy2;
        this.cvClearFilter = cvClearFilter2;
        this.cvProviderType = cvProviderType2;
        this.cvSortBy = cvSortBy2;
        this.etKeyword = etKeyword2;
        this.icArrowProviderType = icArrowProviderType2;
        this.icArrowSortBy = icArrowSortBy2;
        this.ivSearch = ivSearch2;
        this.linMemberPma = linMemberPma2;
        this.listItem = listItem2;
        this.listItemSearch = listItemSearch2;
        this.pbLoadingList = pbLoadingList2;
        this.pbLoadingMember = pbLoadingMember2;
        this.spMember = spMember2;
        this.tvJson = tvJson2;
        this.tvProviderType = tvProviderType2;
        this.tvSortBy = tvSortBy2;
        this.tvTitleMemberPolicy = tvTitleMemberPolicy2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentPmaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPmaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so layout params come from parent while the view stays
        // detached. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_pma, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPmaBinding bind(@NonNull View rootView2) {
        // id tracks the view currently being looked up, so the error names the missing one
        int id = R.id.btnClearFilter;
        // The lookups follow the constructor order. Each null skips every later lookup, so the
        // error names the first absent view only. A layout missing several views reports one per
        // run.
        Button btnClearFilter2 = (Button) ViewBindings.findChildViewById(rootView2, id);
        if (btnClearFilter2 != null) {
            id = R.id.btnProviderType;
            Button btnProviderType2 = (Button) ViewBindings.findChildViewById(rootView2, id);
            if (btnProviderType2 != null) {
                id = R.id.btnSortBy;
                Button btnSortBy2 = (Button) ViewBindings.findChildViewById(rootView2, id);
                if (btnSortBy2 != null) {
                    id = R.id.cvClearFilter;
                    CardView cvClearFilter2 = (CardView) ViewBindings.findChildViewById(rootView2, id);
                    if (cvClearFilter2 != null) {
                        id = R.id.cvProviderType;
                        CardView cvProviderType2 = (CardView) ViewBindings.findChildViewById(rootView2, id);
                        if (cvProviderType2 != null) {
                            id = R.id.cvSortBy;
                            CardView cvSortBy2 = (CardView) ViewBindings.findChildViewById(rootView2, id);
                            if (cvSortBy2 != null) {
                                id = R.id.etKeyword;
                                EditText etKeyword2 = (EditText) ViewBindings.findChildViewById(rootView2, id);
                                if (etKeyword2 != null) {
                                    id = R.id.icArrowProviderType;
                                    ImageView icArrowProviderType2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                    if (icArrowProviderType2 != null) {
                                        id = R.id.icArrowSortBy;
                                        ImageView icArrowSortBy2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                        if (icArrowSortBy2 != null) {
                                            id = R.id.ivSearch;
                                            ImageView ivSearch2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                            if (ivSearch2 != null) {
                                                id = R.id.linMemberPma;
                                                LinearLayout linMemberPma2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                if (linMemberPma2 != null) {
                                                    // The ids list_item and list_item_search differ from
                                                    // the field names listItem and listItemSearch.
                                                    // Renaming either id in the layout means changing
                                                    // these lookups.
                                                    id = R.id.list_item;
                                                    RecyclerView listItem2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
                                                    if (listItem2 != null) {
                                                        id = R.id.list_item_search;
                                                        RecyclerView listItemSearch2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
                                                        if (listItemSearch2 != null) {
                                                            id = R.id.pbLoadingList;
                                                            // The two loaders have different classes, MKLoader
                                                            // and ProgressBar. Changing the widget type of
                                                            // either in the layout needs the matching cast and
                                                            // field type changed here.
                                                            MKLoader pbLoadingList2 = (MKLoader) ViewBindings.findChildViewById(rootView2, id);
                                                            if (pbLoadingList2 != null) {
                                                                id = R.id.pbLoadingMember;
                                                                ProgressBar pbLoadingMember2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, id);
                                                                if (pbLoadingMember2 != null) {
                                                                    id = R.id.spMember;
                                                                    Spinner spMember2 = (Spinner) ViewBindings.findChildViewById(rootView2, id);
                                                                    if (spMember2 != null) {
                                                                        id = R.id.tvJson;
                                                                        TextView tvJson2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                        if (tvJson2 != null) {
                                                                            id = R.id.tvProviderType;
                                                                            TextView tvProviderType2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                            if (tvProviderType2 != null) {
                                                                                id = R.id.tvSortBy;
                                                                                TextView tvSortBy2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                if (tvSortBy2 != null) {
                                                                                    id = R.id.tvTitleMemberPolicy;
                                                                                    TextView tvTitleMemberPolicy2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                    if (tvTitleMemberPolicy2 != null) {
                                                                                        // The root is cast to RelativeLayout. A different
                                                                                        // root element throws ClassCastException at this
                                                                                        // point, even though all twenty child lookups
                                                                                        // already passed.
                                                                                        return new FragmentPmaBinding((RelativeLayout) rootView2, btnClearFilter2, btnProviderType2, btnSortBy2, cvClearFilter2, cvProviderType2, cvSortBy2, etKeyword2, icArrowProviderType2, icArrowSortBy2, ivSearch2, linMemberPma2, listItem2, listItemSearch2, pbLoadingList2, pbLoadingMember2, spMember2, tvJson2, tvProviderType2, tvSortBy2, tvTitleMemberPolicy2);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached both when a lookup returns null and when nothing matched earlier. id then holds
        // the last id tried, which is the absent one, for example
        // "com.alvilin.eBenefit:id/spMember".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
