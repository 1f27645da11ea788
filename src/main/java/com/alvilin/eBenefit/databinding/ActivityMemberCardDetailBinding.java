/*
 * Connects the member card detail screen layout to typed view references, so callers reach its
 * views through fields instead of repeated ID lookups. A caller either inflates the layout through
 * one of the inflate methods or passes an existing view hierarchy to bind. bind looks up every
 * required view by resource ID, in one fixed order, and stops at the first one that is absent.
 * Only when all 48 lookups succeed does it call the private constructor, which stores each
 * reference in a final field. The object holds no other state and does no work after construction.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

import io.rmiri.skeleton.SkeletonGroup;

/**
 * Holds one final reference per required view plus the root, so each screen region is reached by
 * name. Every field is set once in the constructor and never reassigned; none can be null because
 * bind refuses to build an instance when any lookup fails.
 */
public final class ActivityMemberCardDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, matching the ViewBinding contract; it is the
     * same object passed to bind, narrowed to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The public fields below mirror the layout IDs one to one, so a view removed from the layout
     * file makes bind throw rather than leave a field null.
     */
    @NonNull
    public final LinearLayout btnDownload;

    @NonNull
    public final LinearLayout cvParent;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBackground;

    /**
     * The ivBackground fields come in a set, one with no suffix and one each for EAP, FlexBen,
     * HaloDoc, Medivac and OP365; the linCard, skeletonGroup, tvName and tvNumber fields repeat
     * that pattern, and code that adds a new card kind would need a matching view in each group.
     */
    @NonNull
    public final ImageView ivBackgroundEAP;

    @NonNull
    public final ImageView ivBackgroundFlexBen;

    @NonNull
    public final ImageView ivBackgroundHaloDoc;

    @NonNull
    public final ImageView ivBackgroundMedivac;

    @NonNull
    public final ImageView ivBackgroundOP365;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final LinearLayout lDownload;

    @NonNull
    public final LinearLayout lHeader;

    @NonNull
    public final LinearLayout lShare;

    @NonNull
    public final LinearLayout lTabCard;

    /**
     * linCardAll sits beside the per-kind linCard containers; the shown code only stores the
     * reference and does not decide which container is visible.
     */
    @NonNull
    public final LinearLayout linCardAll;

    @NonNull
    public final LinearLayout linCardEAP;

    @NonNull
    public final LinearLayout linCardFlexBen;

    @NonNull
    public final LinearLayout linCardHaloDoc;

    @NonNull
    public final LinearLayout linCardMedivac;

    @NonNull
    public final LinearLayout linCardOP365;

    /**
     * These two containers form a NonVip and Vip pair for HaloDoc; tvNamaPesertaVip and
     * tvNomorKepesertaanVip below have plain counterparts in the same way.
     */
    @NonNull
    public final LinearLayout lrContentHaloDocNonVip;

    @NonNull
    public final LinearLayout lrContentHaloDocVip;

    @NonNull
    public final RelativeLayout rBack;

    /**
     * SkeletonGroup comes from the io.rmiri.skeleton library rather than the Android framework, so
     * the layout must declare that exact class for these IDs or the typed assignment in bind
     * fails.
     */
    @NonNull
    public final SkeletonGroup skeletonGroup;

    @NonNull
    public final SkeletonGroup skeletonGroupEAP;

    @NonNull
    public final SkeletonGroup skeletonGroupFlexBen;

    @NonNull
    public final SkeletonGroup skeletonGroupHaloDoc;

    @NonNull
    public final SkeletonGroup skeletonGroupMedivac;

    @NonNull
    public final SkeletonGroup skeletonGroupOP365;

    @NonNull
    public final TextView tvAdministratorKlaim;

    @NonNull
    public final TextView tvCompanyName;

    @NonNull
    public final TextView tvNamaPeserta;

    @NonNull
    public final TextView tvNamaPesertaVip;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNameEAP;

    @NonNull
    public final TextView tvNameFlexBen;

    @NonNull
    public final TextView tvNameMedivac;

    @NonNull
    public final TextView tvNameOP365;

    @NonNull
    public final TextView tvNomorKepesertaan;

    @NonNull
    public final TextView tvNomorKepesertaanVip;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvNumberEAP;

    @NonNull
    public final TextView tvNumberFlexBen;

    @NonNull
    public final TextView tvNumberMedivac;

    @NonNull
    public final TextView tvNumberOP365;

    @NonNull
    public final TextView tvPerusahaan;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so the only way to obtain an instance is through bind or the inflate methods that
     * end in bind. The parameter order must stay in step with the argument list in bind, because
     * many parameters share a type and a swap would compile and wire the wrong view.
     */
    private ActivityMemberCardDetailBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnDownload, @NonNull LinearLayout cvParent,
            @NonNull ImageView ivBack, @NonNull ImageView ivBackground,
            @NonNull ImageView ivBackgroundEAP, @NonNull ImageView ivBackgroundFlexBen,
            @NonNull ImageView ivBackgroundHaloDoc, @NonNull ImageView ivBackgroundMedivac,
            @NonNull ImageView ivBackgroundOP365, @NonNull ImageView ivIcon,
            @NonNull ImageView ivShare, @NonNull LinearLayout lDownload,
            @NonNull LinearLayout lHeader, @NonNull LinearLayout lShare,
            @NonNull LinearLayout lTabCard, @NonNull LinearLayout linCardAll,
            @NonNull LinearLayout linCardEAP, @NonNull LinearLayout linCardFlexBen,
            @NonNull LinearLayout linCardHaloDoc, @NonNull LinearLayout linCardMedivac,
            @NonNull LinearLayout linCardOP365, @NonNull LinearLayout lrContentHaloDocNonVip,
            @NonNull LinearLayout lrContentHaloDocVip, @NonNull RelativeLayout rBack,
            @NonNull SkeletonGroup skeletonGroup, @NonNull SkeletonGroup skeletonGroupEAP,
            @NonNull SkeletonGroup skeletonGroupFlexBen,
            @NonNull SkeletonGroup skeletonGroupHaloDoc,
            @NonNull SkeletonGroup skeletonGroupMedivac,
            @NonNull SkeletonGroup skeletonGroupOP365, @NonNull TextView tvAdministratorKlaim,
            @NonNull TextView tvCompanyName, @NonNull TextView tvNamaPeserta,
            @NonNull TextView tvNamaPesertaVip, @NonNull TextView tvName,
            @NonNull TextView tvNameEAP, @NonNull TextView tvNameFlexBen,
            @NonNull TextView tvNameMedivac, @NonNull TextView tvNameOP365,
            @NonNull TextView tvNomorKepesertaan, @NonNull TextView tvNomorKepesertaanVip,
            @NonNull TextView tvNumber, @NonNull TextView tvNumberEAP,
            @NonNull TextView tvNumberFlexBen, @NonNull TextView tvNumberMedivac,
            @NonNull TextView tvNumberOP365, @NonNull TextView tvPerusahaan,
            @NonNull TextView tvTitle) {
        // Plain assignments with no checks; non-null values are guaranteed by bind, which returns
        // before this point if any lookup came back null.
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.cvParent = cvParent;
        this.ivBack = ivBack;
        this.ivBackground = ivBackground;
        this.ivBackgroundEAP = ivBackgroundEAP;
        this.ivBackgroundFlexBen = ivBackgroundFlexBen;
        this.ivBackgroundHaloDoc = ivBackgroundHaloDoc;
        this.ivBackgroundMedivac = ivBackgroundMedivac;
        this.ivBackgroundOP365 = ivBackgroundOP365;
        this.ivIcon = ivIcon;
        this.ivShare = ivShare;
        this.lDownload = lDownload;
        this.lHeader = lHeader;
        this.lShare = lShare;
        this.lTabCard = lTabCard;
        this.linCardAll = linCardAll;
        this.linCardEAP = linCardEAP;
        this.linCardFlexBen = linCardFlexBen;
        this.linCardHaloDoc = linCardHaloDoc;
        this.linCardMedivac = linCardMedivac;
        this.linCardOP365 = linCardOP365;
        this.lrContentHaloDocNonVip = lrContentHaloDocNonVip;
        this.lrContentHaloDocVip = lrContentHaloDocVip;
        this.rBack = rBack;
        this.skeletonGroup = skeletonGroup;
        this.skeletonGroupEAP = skeletonGroupEAP;
        this.skeletonGroupFlexBen = skeletonGroupFlexBen;
        this.skeletonGroupHaloDoc = skeletonGroupHaloDoc;
        this.skeletonGroupMedivac = skeletonGroupMedivac;
        this.skeletonGroupOP365 = skeletonGroupOP365;
        this.tvAdministratorKlaim = tvAdministratorKlaim;
        this.tvCompanyName = tvCompanyName;
        this.tvNamaPeserta = tvNamaPeserta;
        this.tvNamaPesertaVip = tvNamaPesertaVip;
        this.tvName = tvName;
        this.tvNameEAP = tvNameEAP;
        this.tvNameFlexBen = tvNameFlexBen;
        this.tvNameMedivac = tvNameMedivac;
        this.tvNameOP365 = tvNameOP365;
        this.tvNomorKepesertaan = tvNomorKepesertaan;
        this.tvNomorKepesertaanVip = tvNomorKepesertaanVip;
        this.tvNumber = tvNumber;
        this.tvNumberEAP = tvNumberEAP;
        this.tvNumberFlexBen = tvNumberFlexBen;
        this.tvNumberMedivac = tvNumberMedivac;
        this.tvNumberOP365 = tvNumberOP365;
        this.tvPerusahaan = tvPerusahaan;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the top-level view of the layout, which callers typically hand to setContentView or
     * return from a fragment's view creation.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, so the root's layout_ parameters are not
     * resolved against any container; suited to an activity content view.
     */
    @NonNull
    public static ActivityMemberCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, since addView is then
     * called on it directly.
     */
    @NonNull
    public static ActivityMemberCardDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach always false even when attachToParent is true; giving
        // LayoutInflater the parent still lets it build the root's layout parameters from that
        // parent, and the actual adding is done by hand on the next lines.
        View root = inflater.inflate(R.layout.activity_member_card_detail, parent, false);
        // Attaching happens before bind runs, so if a required view is missing the root is already
        // inside parent when bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // All three entry points meet here, so the missing view check applies equally to inflated
        // and externally supplied hierarchies.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a LinearLayout holding every required ID in its subtree; the
     * cast to LinearLayout happens only in the final return, after all lookups have succeeded.
     */
    @NonNull
    public static ActivityMemberCardDetailBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is reported below.
        int id;
        // The labeled block gives one exit for every failed lookup: break jumps past the return to
        // the error code, with id still holding the ID that failed. For example, if lShare is
        // absent, the twelve views found before it are dropped and the message names lShare.
        missingId: {
            // id is assigned before each lookup rather than after, so at the moment of a break it
            // always names the view that was not found.
            id = R.id.btnDownload;
            // findChildViewById is generic, so the type is fixed by the variable it is assigned
            // to; a view with this ID but another class fails with ClassCastException here rather
            // than with the missing view message.
            LinearLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.cvParent;
            LinearLayout cvParent = ViewBindings.findChildViewById(rootView, id);
            if (cvParent == null) {
                break missingId;
            }

            // The resource ID here is iv_Back while the field is ivBack, so searches for the ID
            // will not find it under the field's name, and renaming one does not rename the other.
            id = R.id.iv_Back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.ivBackgroundEAP;
            ImageView ivBackgroundEAP = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundEAP == null) {
                break missingId;
            }

            id = R.id.ivBackgroundFlexBen;
            ImageView ivBackgroundFlexBen = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundFlexBen == null) {
                break missingId;
            }

            id = R.id.ivBackgroundHaloDoc;
            ImageView ivBackgroundHaloDoc = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundHaloDoc == null) {
                break missingId;
            }

            id = R.id.ivBackgroundMedivac;
            ImageView ivBackgroundMedivac = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundMedivac == null) {
                break missingId;
            }

            id = R.id.ivBackgroundOP365;
            ImageView ivBackgroundOP365 = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundOP365 == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.lDownload;
            LinearLayout lDownload = ViewBindings.findChildViewById(rootView, id);
            if (lDownload == null) {
                break missingId;
            }

            id = R.id.lHeader;
            LinearLayout lHeader = ViewBindings.findChildViewById(rootView, id);
            if (lHeader == null) {
                break missingId;
            }

            id = R.id.lShare;
            LinearLayout lShare = ViewBindings.findChildViewById(rootView, id);
            if (lShare == null) {
                break missingId;
            }

            id = R.id.lTabCard;
            LinearLayout lTabCard = ViewBindings.findChildViewById(rootView, id);
            if (lTabCard == null) {
                break missingId;
            }

            id = R.id.linCardAll;
            LinearLayout linCardAll = ViewBindings.findChildViewById(rootView, id);
            if (linCardAll == null) {
                break missingId;
            }

            id = R.id.linCardEAP;
            LinearLayout linCardEAP = ViewBindings.findChildViewById(rootView, id);
            if (linCardEAP == null) {
                break missingId;
            }

            id = R.id.linCardFlexBen;
            LinearLayout linCardFlexBen = ViewBindings.findChildViewById(rootView, id);
            if (linCardFlexBen == null) {
                break missingId;
            }

            id = R.id.linCardHaloDoc;
            LinearLayout linCardHaloDoc = ViewBindings.findChildViewById(rootView, id);
            if (linCardHaloDoc == null) {
                break missingId;
            }

            id = R.id.linCardMedivac;
            LinearLayout linCardMedivac = ViewBindings.findChildViewById(rootView, id);
            if (linCardMedivac == null) {
                break missingId;
            }

            id = R.id.linCardOP365;
            LinearLayout linCardOP365 = ViewBindings.findChildViewById(rootView, id);
            if (linCardOP365 == null) {
                break missingId;
            }

            // The NonVip and Vip HaloDoc containers are both required, so the layout must always
            // contain both even if only one is shown at a time.
            id = R.id.lrContentHaloDocNonVip;
            LinearLayout lrContentHaloDocNonVip = ViewBindings.findChildViewById(rootView, id);
            if (lrContentHaloDocNonVip == null) {
                break missingId;
            }

            id = R.id.lrContentHaloDocVip;
            LinearLayout lrContentHaloDocVip = ViewBindings.findChildViewById(rootView, id);
            if (lrContentHaloDocVip == null) {
                break missingId;
            }

            id = R.id.rBack;
            RelativeLayout rBack = ViewBindings.findChildViewById(rootView, id);
            if (rBack == null) {
                break missingId;
            }

            // The unsuffixed skeletonGroup is looked up first, then one group per card kind in the
            // same order as the background images above.
            id = R.id.skeletonGroup;
            SkeletonGroup skeletonGroup = ViewBindings.findChildViewById(rootView, id);
            if (skeletonGroup == null) {
                break missingId;
            }

            id = R.id.skeletonGroupEAP;
            SkeletonGroup skeletonGroupEAP = ViewBindings.findChildViewById(rootView, id);
            if (skeletonGroupEAP == null) {
                break missingId;
            }

            id = R.id.skeletonGroupFlexBen;
            SkeletonGroup skeletonGroupFlexBen = ViewBindings.findChildViewById(rootView, id);
            if (skeletonGroupFlexBen == null) {
                break missingId;
            }

            id = R.id.skeletonGroupHaloDoc;
            SkeletonGroup skeletonGroupHaloDoc = ViewBindings.findChildViewById(rootView, id);
            if (skeletonGroupHaloDoc == null) {
                break missingId;
            }

            id = R.id.skeletonGroupMedivac;
            SkeletonGroup skeletonGroupMedivac = ViewBindings.findChildViewById(rootView, id);
            if (skeletonGroupMedivac == null) {
                break missingId;
            }

            id = R.id.skeletonGroupOP365;
            SkeletonGroup skeletonGroupOP365 = ViewBindings.findChildViewById(rootView, id);
            if (skeletonGroupOP365 == null) {
                break missingId;
            }

            // From here the lookups cover TextViews only; any of them declared as another widget
            // class in the layout fails with ClassCastException at its assignment.
            id = R.id.tvAdministratorKlaim;
            TextView tvAdministratorKlaim = ViewBindings.findChildViewById(rootView, id);
            if (tvAdministratorKlaim == null) {
                break missingId;
            }

            id = R.id.tvCompanyName;
            TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyName == null) {
                break missingId;
            }

            id = R.id.tvNamaPeserta;
            TextView tvNamaPeserta = ViewBindings.findChildViewById(rootView, id);
            if (tvNamaPeserta == null) {
                break missingId;
            }

            id = R.id.tvNamaPesertaVip;
            TextView tvNamaPesertaVip = ViewBindings.findChildViewById(rootView, id);
            if (tvNamaPesertaVip == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNameEAP;
            TextView tvNameEAP = ViewBindings.findChildViewById(rootView, id);
            if (tvNameEAP == null) {
                break missingId;
            }

            id = R.id.tvNameFlexBen;
            TextView tvNameFlexBen = ViewBindings.findChildViewById(rootView, id);
            if (tvNameFlexBen == null) {
                break missingId;
            }

            id = R.id.tvNameMedivac;
            TextView tvNameMedivac = ViewBindings.findChildViewById(rootView, id);
            if (tvNameMedivac == null) {
                break missingId;
            }

            id = R.id.tvNameOP365;
            TextView tvNameOP365 = ViewBindings.findChildViewById(rootView, id);
            if (tvNameOP365 == null) {
                break missingId;
            }

            id = R.id.tvNomorKepesertaan;
            TextView tvNomorKepesertaan = ViewBindings.findChildViewById(rootView, id);
            if (tvNomorKepesertaan == null) {
                break missingId;
            }

            id = R.id.tvNomorKepesertaanVip;
            TextView tvNomorKepesertaanVip = ViewBindings.findChildViewById(rootView, id);
            if (tvNomorKepesertaanVip == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tvNumberEAP;
            TextView tvNumberEAP = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberEAP == null) {
                break missingId;
            }

            id = R.id.tvNumberFlexBen;
            TextView tvNumberFlexBen = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberFlexBen == null) {
                break missingId;
            }

            id = R.id.tvNumberMedivac;
            TextView tvNumberMedivac = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberMedivac == null) {
                break missingId;
            }

            id = R.id.tvNumberOP365;
            TextView tvNumberOP365 = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberOP365 == null) {
                break missingId;
            }

            id = R.id.tvPerusahaan;
            TextView tvPerusahaan = ViewBindings.findChildViewById(rootView, id);
            if (tvPerusahaan == null) {
                break missingId;
            }

            // tvTitle is the last required view; passing this check means every field given to the
            // constructor is non-null.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all lookups succeed, so an instance is never built with a partial
            // set of views; the arguments follow the constructor's parameter order exactly.
            return new ActivityMemberCardDetailBinding((LinearLayout) rootView, btnDownload,
                    cvParent, ivBack, ivBackground, ivBackgroundEAP, ivBackgroundFlexBen,
                    ivBackgroundHaloDoc, ivBackgroundMedivac, ivBackgroundOP365, ivIcon, ivShare,
                    lDownload, lHeader, lShare, lTabCard, linCardAll, linCardEAP, linCardFlexBen,
                    linCardHaloDoc, linCardMedivac, linCardOP365, lrContentHaloDocNonVip,
                    lrContentHaloDocVip, rBack, skeletonGroup, skeletonGroupEAP,
                    skeletonGroupFlexBen, skeletonGroupHaloDoc, skeletonGroupMedivac,
                    skeletonGroupOP365, tvAdministratorKlaim, tvCompanyName, tvNamaPeserta,
                    tvNamaPesertaVip, tvName, tvNameEAP, tvNameFlexBen, tvNameMedivac, tvNameOP365,
                    tvNomorKepesertaan, tvNomorKepesertaanVip, tvNumber, tvNumberEAP,
                    tvNumberFlexBen, tvNumberMedivac, tvNumberOP365, tvPerusahaan, tvTitle);
        }
        // Turns the numeric ID of the failed lookup into its resource name, so the message shows a
        // readable ID instead of a raw integer; it runs only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is reported as an unchecked NullPointerException, so a caller that does not
        // catch it, such as an activity calling inflate during setup, ends with that exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
