/*
 * Binds a chat message list item whose FrameLayout root also serves as the vParent view. It
 * exposes the progress image, the date, end-chat, message and sender texts, and two LinearLayout
 * containers. Both inflate overloads end in bind, which looks up six children in order and throws,
 * naming the first missing id. The root itself needs no lookup. Fields are final and point into
 * the single tree that was bound.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemListMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as an ImageView even though it is named progress, so only ImageView methods are
   * available on it.
   */
  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEndChat;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final LinearLayout vBubble;

  /**
   * Refers to the same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final FrameLayout vParent;

  @NonNull
  public final LinearLayout vParentChat;

  private ItemListMessageBinding(@NonNull FrameLayout rootView, @NonNull ImageView progress,
      @NonNull TextView tvDate, @NonNull TextView tvEndChat, @NonNull TextView tvMessage,
      @NonNull TextView tvSender, @NonNull LinearLayout vBubble, @NonNull FrameLayout vParent,
      @NonNull LinearLayout vParentChat) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvDate = tvDate;
    this.tvEndChat = tvEndChat;
    this.tvMessage = tvMessage;
    this.tvSender = tvSender;
    this.vBubble = vBubble;
    this.vParent = vParent;
    this.vParentChat = vParentChat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that parent only supplies layout params. The conditional
    // addView attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMessageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Underscored ids such as tv_date and v_bubble map to the camel-case fields. The order here
      // sets which id a failure reports.
      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_end_chat;
      TextView tvEndChat = ViewBindings.findChildViewById(rootView, id);
      if (tvEndChat == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_sender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.v_bubble;
      LinearLayout vBubble = ViewBindings.findChildViewById(rootView, id);
      if (vBubble == null) {
        break missingId;
      }

      // The root is the view that plays vParent, so it is taken by cast rather than looked up,
      // because findChildViewById searches only beneath the root and would not return it. This
      // step cannot break out, and a non-FrameLayout root throws ClassCastException here.
      FrameLayout vParent = (FrameLayout) rootView;

      id = R.id.v_parent_chat;
      LinearLayout vParentChat = ViewBindings.findChildViewById(rootView, id);
      if (vParentChat == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as vParent, both already
      // cast to FrameLayout.
      return new ItemListMessageBinding((FrameLayout) rootView, progress, tvDate, tvEndChat,
          tvMessage, tvSender, vBubble, vParent, vParentChat);
    }
    // id still holds the last assigned lookup id, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
