/*
 * Holds typed references to the twenty views of the fragment_pma layout under a RelativeLayout
 * root. These are three Buttons, three CardViews, an EditText, three ImageViews, a LinearLayout,
 * two RecyclerViews, two loaders of different classes, a Spinner and four TextViews. inflate
 * builds the tree and passes its root to bind. bind runs twenty nested lookups in field order and
 * creates the binding only when all of them succeed. Any null lookup drops straight to the single
 * throw at the end, carrying the failing id in the shared id variable. The binding holds
 * references only: it sets no listeners, adapters or text.
 */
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

public final class FragmentPmaBinding implements ViewBinding {

    /**
     * Private and reached through getRoot. It is the same View that bind received, cast to
     * RelativeLayout.
     */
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

    /**
     * The one LinearLayout bound here. The root itself is a RelativeLayout and is held separately
     * in rootView.
     */
    @NonNull
    public final LinearLayout linMemberPma;

    /**
     * Bound from R.id.list_item, while listItemSearch comes from R.id.list_item_search. The field
     * names drop the underscores, so a search for a field name will not find its layout id.
     */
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

    /**
     * tvProviderType and tvSortBy are TextViews, separate from the Buttons btnProviderType and
     * btnSortBy. Each of these names appears on two widgets of different types, so check the type
     * when editing either field.
     */
    @NonNull
    public final TextView tvProviderType;

    @NonNull
    public final TextView tvSortBy;

    @NonNull
    public final TextView tvTitleMemberPolicy;

    /**
     * Same-typed arguments sit next to each other: three Buttons, three CardViews, three
     * ImageViews and four TextViews. The constructor is positional, so swapping two of the same
     * type compiles but binds each field to the other view.
     */
    private FragmentPmaBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClearFilter, @NonNull Button btnProviderType, @NonNull Button btnSortBy, @NonNull CardView cvClearFilter, @NonNull CardView cvProviderType, @NonNull CardView cvSortBy, @NonNull EditText etKeyword, @NonNull ImageView icArrowProviderType, @NonNull ImageView icArrowSortBy, @NonNull ImageView ivSearch, @NonNull LinearLayout linMemberPma, @NonNull RecyclerView listItem, @NonNull RecyclerView listItemSearch, @NonNull MKLoader pbLoadingList, @NonNull ProgressBar pbLoadingMember, @NonNull Spinner spMember, @NonNull TextView tvJson, @NonNull TextView tvProviderType, @NonNull TextView tvSortBy, @NonNull TextView tvTitleMemberPolicy) {
        this.rootView = rootView;
        this.btnClearFilter = btnClearFilter;
        this.btnProviderType = btnProviderType;
        this.btnSortBy = btnSortBy;
        this.cvClearFilter = cvClearFilter;
        this.cvProviderType = cvProviderType;
        this.cvSortBy = cvSortBy;
        this.etKeyword = etKeyword;
        this.icArrowProviderType = icArrowProviderType;
        this.icArrowSortBy = icArrowSortBy;
        this.ivSearch = ivSearch;
        this.linMemberPma = linMemberPma;
        this.listItem = listItem;
        this.listItemSearch = listItemSearch;
        this.pbLoadingList = pbLoadingList;
        this.pbLoadingMember = pbLoadingMember;
        this.spMember = spMember;
        this.tvJson = tvJson;
        this.tvProviderType = tvProviderType;
        this.tvSortBy = tvSortBy;
        this.tvTitleMemberPolicy = tvTitleMemberPolicy;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout that bind cast, the same object it received, so callers get
        // the root without a second cast.
        return this.rootView;
    }

    @NonNull
    public static FragmentPmaBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPmaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the layout root. With true it would return parent, and
        // bind would be handed parent instead of the fragment_pma root.
        View root = inflater.inflate(R.layout.fragment_pma, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView is the fragment_pma root, a RelativeLayout. A view of another class
     * passes all twenty lookups and then fails the cast at the return.
     */
    @NonNull
    public static FragmentPmaBinding bind(@NonNull View rootView) {
        // id tracks the view currently being looked up, so the error names the missing one
        int id = R.id.btnClearFilter;
        // Each lookup returns null when the id is not present under rootView. A null leaves its
        // if-block untaken, so every later lookup is skipped.
        Button btnClearFilter = ViewBindings.findChildViewById(rootView, id);
        if (btnClearFilter != null) {
            id = R.id.btnProviderType;
            Button btnProviderType = ViewBindings.findChildViewById(rootView, id);
            if (btnProviderType != null) {
                id = R.id.btnSortBy;
                Button btnSortBy = ViewBindings.findChildViewById(rootView, id);
                if (btnSortBy != null) {
                    id = R.id.cvClearFilter;
                    CardView cvClearFilter = ViewBindings.findChildViewById(rootView, id);
                    if (cvClearFilter != null) {
                        id = R.id.cvProviderType;
                        CardView cvProviderType = ViewBindings.findChildViewById(rootView, id);
                        if (cvProviderType != null) {
                            id = R.id.cvSortBy;
                            CardView cvSortBy = ViewBindings.findChildViewById(rootView, id);
                            if (cvSortBy != null) {
                                id = R.id.etKeyword;
                                // An EditText subclass under this id still binds. A plain TextView
                                // under it fails this assignment with ClassCastException, since
                                // the lookup's type comes from the local.
                                EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
                                if (etKeyword != null) {
                                    id = R.id.icArrowProviderType;
                                    ImageView icArrowProviderType = ViewBindings.findChildViewById(rootView, id);
                                    if (icArrowProviderType != null) {
                                        id = R.id.icArrowSortBy;
                                        ImageView icArrowSortBy = ViewBindings.findChildViewById(rootView, id);
                                        if (icArrowSortBy != null) {
                                            id = R.id.ivSearch;
                                            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
                                            if (ivSearch != null) {
                                                id = R.id.linMemberPma;
                                                LinearLayout linMemberPma = ViewBindings.findChildViewById(rootView, id);
                                                if (linMemberPma != null) {
                                                    // Nesting grows by one level per view. For example,
                                                    // if list_item is missing, the remaining eight
                                                    // lookups are skipped, id still holds R.id.list_item
                                                    // at the throw, and the message names list_item.
                                                    id = R.id.list_item;
                                                    RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
                                                    if (listItem != null) {
                                                        id = R.id.list_item_search;
                                                        RecyclerView listItemSearch = ViewBindings.findChildViewById(rootView, id);
                                                        if (listItemSearch != null) {
                                                            id = R.id.pbLoadingList;
                                                            // The two loaders have different classes, MKLoader
                                                            // and ProgressBar. Changing the widget type of
                                                            // either in the layout needs the matching local and
                                                            // field type changed here.
                                                            MKLoader pbLoadingList = ViewBindings.findChildViewById(rootView, id);
                                                            if (pbLoadingList != null) {
                                                                id = R.id.pbLoadingMember;
                                                                // pbLoadingMember is the fifteenth lookup. It runs
                                                                // only after the fourteen before it have all
                                                                // returned non-null views.
                                                                ProgressBar pbLoadingMember = ViewBindings.findChildViewById(rootView, id);
                                                                if (pbLoadingMember != null) {
                                                                    // id moves to R.id.spMember only after
                                                                    // pbLoadingMember was found. If both are missing,
                                                                    // the message names pbLoadingMember, not spMember.
                                                                    id = R.id.spMember;
                                                                    Spinner spMember = ViewBindings.findChildViewById(rootView, id);
                                                                    if (spMember != null) {
                                                                        id = R.id.tvJson;
                                                                        TextView tvJson = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvJson != null) {
                                                                            id = R.id.tvProviderType;
                                                                            TextView tvProviderType = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvProviderType != null) {
                                                                                id = R.id.tvSortBy;
                                                                                TextView tvSortBy = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvSortBy != null) {
                                                                                    id = R.id.tvTitleMemberPolicy;
                                                                                    // Last lookup. Only when this one is also non-null
                                                                                    // does bind build the binding.
                                                                                    TextView tvTitleMemberPolicy = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvTitleMemberPolicy != null) {
                                                                                        // Twenty-one arguments: the root first, then the
                                                                                        // views in the order they were looked up, which is
                                                                                        // also the constructor's parameter order. Binding an
                                                                                        // added view needs a field, a parameter in matching
                                                                                        // position and another nested lookup.
                                                                                        return new FragmentPmaBinding((RelativeLayout) rootView, btnClearFilter, btnProviderType, btnSortBy, cvClearFilter, cvProviderType, cvSortBy, etKeyword, icArrowProviderType, icArrowSortBy, ivSearch, linMemberPma, listItem, listItemSearch, pbLoadingList, pbLoadingMember, spMember, tvJson, tvProviderType, tvSortBy, tvTitleMemberPolicy);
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
