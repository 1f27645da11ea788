/*
 * Wraps the home dialog's profile menu layout, whose root is a CardView. It exposes twenty-five
 * views: seven Buttons, seven ImageViews, a RelativeLayout, a Switch, eight TextViews, and the
 * root again as lrProfileMenu. inflate builds the tree and delegates to bind. bind resolves
 * twenty-four of these by id in a fixed order and takes lrProfileMenu from the root itself. It
 * throws on the first id it cannot find, so a returned binding has every field non-null, and all
 * fields point into the one tree returned by getRoot.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogHomeBinding implements ViewBinding {
  /**
   * Top view; bind casts the root to CardView, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The seven Buttons are looked up first, in field order, so among several missing views a Button
   * is reported before any ImageView or TextView.
   */
  @NonNull
  public final Button btnChangePassword;

  @NonNull
  public final Button btnCus;

  @NonNull
  public final Button btnFaceId;

  @NonNull
  public final Button btnFaq;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnProfileInfo;

  @NonNull
  public final Button btnRemoveAcc;

  /**
   * The seven ImageViews come next in the lookup order, after every Button has been found.
   */
  @NonNull
  public final ImageView ivChangePassword;

  @NonNull
  public final ImageView ivContactUs;

  @NonNull
  public final ImageView ivFaceId;

  @NonNull
  public final ImageView ivFaq;

  @NonNull
  public final ImageView ivLogOut;

  @NonNull
  public final ImageView ivProfileInfo;

  @NonNull
  public final ImageView ivRemoveAcc;

  /**
   * Not a separate child: bind assigns the root view cast to CardView, so this field and getRoot
   * always return the same object.
   */
  @NonNull
  public final CardView lrProfileMenu;

  /**
   * The only view in the lookup order between the root assignment and the Switch.
   */
  @NonNull
  public final RelativeLayout rlProfileInfo;

  /**
   * Typed as the platform android.widget.Switch; a view with this id of another type fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final Switch switchFingerPrint;

  /**
   * The eight TextView fields drop the underscore their ids carry: tvChangePw is bound from
   * R.id.tv_ChangePw, and likewise for the other seven.
   */
  @NonNull
  public final TextView tvChangePw;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvCus;

  @NonNull
  public final TextView tvFaceId;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvProfileInfo;

  @NonNull
  public final TextView tvRemoveAcc;

  /**
   * Private; bind is the only caller, and it passes twenty-four checked views plus the root twice,
   * as rootView and as lrProfileMenu.
   */
  private DialogHomeBinding(@NonNull CardView rootView, @NonNull Button btnChangePassword,
      @NonNull Button btnCus, @NonNull Button btnFaceId, @NonNull Button btnFaq,
      @NonNull Button btnLogout, @NonNull Button btnProfileInfo, @NonNull Button btnRemoveAcc,
      @NonNull ImageView ivChangePassword, @NonNull ImageView ivContactUs,
      @NonNull ImageView ivFaceId, @NonNull ImageView ivFaq, @NonNull ImageView ivLogOut,
      @NonNull ImageView ivProfileInfo, @NonNull ImageView ivRemoveAcc,
      @NonNull CardView lrProfileMenu, @NonNull RelativeLayout rlProfileInfo,
      @NonNull Switch switchFingerPrint, @NonNull TextView tvChangePw, @NonNull TextView tvClose,
      @NonNull TextView tvCus, @NonNull TextView tvFaceId, @NonNull TextView tvFaq,
      @NonNull TextView tvLogOut, @NonNull TextView tvProfileInfo,
      @NonNull TextView tvRemoveAcc) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.btnCus = btnCus;
    this.btnFaceId = btnFaceId;
    this.btnFaq = btnFaq;
    this.btnLogout = btnLogout;
    this.btnProfileInfo = btnProfileInfo;
    this.btnRemoveAcc = btnRemoveAcc;
    this.ivChangePassword = ivChangePassword;
    this.ivContactUs = ivContactUs;
    this.ivFaceId = ivFaceId;
    this.ivFaq = ivFaq;
    this.ivLogOut = ivLogOut;
    this.ivProfileInfo = ivProfileInfo;
    this.ivRemoveAcc = ivRemoveAcc;
    this.lrProfileMenu = lrProfileMenu;
    this.rlProfileInfo = rlProfileInfo;
    this.switchFingerPrint = switchFingerPrint;
    this.tvChangePw = tvChangePw;
    this.tvClose = tvClose;
    this.tvCus = tvCus;
    this.tvFaceId = tvFaceId;
    this.tvFaq = tvFaq;
    this.tvLogOut = tvLogOut;
    this.tvProfileInfo = tvProfileInfo;
    this.tvRemoveAcc = tvRemoveAcc;
  }

  /**
   * Returns the same CardView instance held in lrProfileMenu.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: no parent layout params, and the card is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the card's layout params. Attaching is done
    // below when asked.
    View root = inflater.inflate(R.layout.dialog_home, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookup order is Buttons, ImageViews, rlProfileInfo, the Switch, then TextViews. With both
    // btnFaq and tv_Faq absent, for example, only btnFaq is reported, because its break comes
    // first.
    missingId: {
      id = R.id.btnChangePassword;
      // findChildViewById searches the root's children and their subtrees and returns null if none
      // carries the id.
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnCus;
      Button btnCus = ViewBindings.findChildViewById(rootView, id);
      if (btnCus == null) {
        break missingId;
      }

      id = R.id.btnFaceId;
      Button btnFaceId = ViewBindings.findChildViewById(rootView, id);
      if (btnFaceId == null) {
        break missingId;
      }

      id = R.id.btnFaq;
      Button btnFaq = ViewBindings.findChildViewById(rootView, id);
      if (btnFaq == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnProfileInfo;
      Button btnProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileInfo == null) {
        break missingId;
      }

      id = R.id.btnRemoveAcc;
      Button btnRemoveAcc = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAcc == null) {
        break missingId;
      }

      id = R.id.ivChangePassword;
      ImageView ivChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivChangePassword == null) {
        break missingId;
      }

      id = R.id.ivContactUs;
      ImageView ivContactUs = ViewBindings.findChildViewById(rootView, id);
      if (ivContactUs == null) {
        break missingId;
      }

      id = R.id.ivFaceId;
      ImageView ivFaceId = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceId == null) {
        break missingId;
      }

      id = R.id.ivFaq;
      ImageView ivFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivFaq == null) {
        break missingId;
      }

      id = R.id.ivLogOut;
      ImageView ivLogOut = ViewBindings.findChildViewById(rootView, id);
      if (ivLogOut == null) {
        break missingId;
      }

      id = R.id.ivProfileInfo;
      ImageView ivProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileInfo == null) {
        break missingId;
      }

      id = R.id.ivRemoveAcc;
      ImageView ivRemoveAcc = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAcc == null) {
        break missingId;
      }

      // No lookup or null check: the root already exists and is cast directly. This line does not
      // reassign id, so a failure on rlProfileInfo still reports rlProfileInfo.
      CardView lrProfileMenu = (CardView) rootView;

      // The first lookup after the root cast; id is reassigned before the search, as for every
      // other lookup.
      id = R.id.rlProfileInfo;
      RelativeLayout rlProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileInfo == null) {
        break missingId;
      }

      id = R.id.switchFingerPrint;
      Switch switchFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (switchFingerPrint == null) {
        break missingId;
      }

      // The TextView ids keep their underscore form; a renamed id must be changed here as well as
      // in the R reference.
      id = R.id.tv_ChangePw;
      TextView tvChangePw = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePw == null) {
        break missingId;
      }

      id = R.id.tv_Close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_Cus;
      TextView tvCus = ViewBindings.findChildViewById(rootView, id);
      if (tvCus == null) {
        break missingId;
      }

      id = R.id.tv_FaceId;
      TextView tvFaceId = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceId == null) {
        break missingId;
      }

      id = R.id.tv_Faq;
      TextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tv_LogOut;
      TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tv_ProfileInfo;
      TextView tvProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInfo == null) {
        break missingId;
      }

      id = R.id.tv_RemoveAcc;
      TextView tvRemoveAcc = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAcc == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. The root is cast again for rootView,
      // so rootView and lrProfileMenu are the same object.
      return new DialogHomeBinding((CardView) rootView, btnChangePassword, btnCus, btnFaceId,
          btnFaq, btnLogout, btnProfileInfo, btnRemoveAcc, ivChangePassword, ivContactUs,
          ivFaceId, ivFaq, ivLogOut, ivProfileInfo, ivRemoveAcc, lrProfileMenu, rlProfileInfo,
          switchFingerPrint, tvChangePw, tvClose, tvCus, tvFaceId, tvFaq, tvLogOut, tvProfileInfo,
          tvRemoveAcc);
    }
    // id is whichever lookup broke out; getResourceName maps it to text such as
    // "<package>:id/tv_Close".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing view only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
