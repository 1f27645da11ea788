/*
 * Gives callers typed, direct references to the views of the activity_detail_quiz_answer layout so
 * they need no lookups of their own. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each required child by id in a fixed order and either builds an instance or
 * throws, naming the first id it could not find. Because the constructor is private and only bind
 * calls it, every public field of an instance is non-null and the root is a LinearLayout.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityDetailQuizAnswerBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayout instead of
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout lAnswer;

  @NonNull
  public final LinearLayout lHeader;

  @NonNull
  public final TextView tvDummy;

  @NonNull
  public final TextView tvNameWinner;

  @NonNull
  public final TextView tvPertanyaan;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaktu;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * already checked for null.
   */
  private ActivityDetailQuizAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardview, @NonNull ImageView ivBack, @NonNull LinearLayout lAnswer,
      @NonNull LinearLayout lHeader, @NonNull TextView tvDummy, @NonNull TextView tvNameWinner,
      @NonNull TextView tvPertanyaan, @NonNull TextView tvTitle, @NonNull TextView tvWaktu) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.ivBack = ivBack;
    this.lAnswer = lAnswer;
    this.lHeader = lHeader;
    this.tvDummy = tvDummy;
    this.tvNameWinner = tvNameWinner;
    this.tvPertanyaan = tvPertanyaan;
    this.tvTitle = tvTitle;
    this.tvWaktu = tvWaktu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailQuizAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailQuizAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params that suit it, but always passes false
    // so the addView below is the one place the root joins parent; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_detail_quiz_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailQuizAnswerBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break, it still holds the id that failed,
    // which the code after the block turns into a name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss; for example, if the layout had no
      // lHeader view, cardview, ivBack and lAnswer would be found, the block would break with id
      // equal to R.id.lHeader, and the later ids would not be checked.
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.iv_Back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lAnswer;
      LinearLayout lAnswer = ViewBindings.findChildViewById(rootView, id);
      if (lAnswer == null) {
        break missingId;
      }

      id = R.id.lHeader;
      LinearLayout lHeader = ViewBindings.findChildViewById(rootView, id);
      if (lHeader == null) {
        break missingId;
      }

      id = R.id.tv_Dummy;
      TextView tvDummy = ViewBindings.findChildViewById(rootView, id);
      if (tvDummy == null) {
        break missingId;
      }

      id = R.id.tvNameWinner;
      TextView tvNameWinner = ViewBindings.findChildViewById(rootView, id);
      if (tvNameWinner == null) {
        break missingId;
      }

      id = R.id.tv_Pertanyaan;
      TextView tvPertanyaan = ViewBindings.findChildViewById(rootView, id);
      if (tvPertanyaan == null) {
        break missingId;
      }

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_Waktu;
      TextView tvWaktu = ViewBindings.findChildViewById(rootView, id);
      if (tvWaktu == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ActivityDetailQuizAnswerBinding((LinearLayout) rootView, cardview, ivBack,
          lAnswer, lHeader, tvDummy, tvNameWinner, tvPertanyaan, tvTitle, tvWaktu);
    }
    // getResourceName yields a name of the form package:id/entry, so the message names the missing
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
