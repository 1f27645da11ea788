/*
 * Binds the activity_stream_video_youtube layout to typed fields: a back container, a toolbar
 * title, a WebView and a YouTubePlayerView, all under a RelativeLayout root. The layout is
 * inflated without attaching and is added to parent only on request. bind then finds each child by
 * id and throws a NullPointerException with the resource name of the first missing id.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.youtube.player.YouTubePlayerView;
import com.alvilin.eBenefit.R;

public final class ActivityStreamVideoYoutubeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to RelativeLayout, so any other root type
   * fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rBack;

  @NonNull
  public final TextView tvTitleToolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final YouTubePlayerView youtubeView;

  private ActivityStreamVideoYoutubeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rBack, @NonNull TextView tvTitleToolbar, @NonNull WebView webView,
      @NonNull YouTubePlayerView youtubeView) {
    this.rootView = rootView;
    this.rBack = rBack;
    this.tvTitleToolbar = tvTitleToolbar;
    this.webView = webView;
    this.youtubeView = youtubeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamVideoYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamVideoYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, not parent; a null parent works only when
    // attachToParent is false, since addView runs on it below.
    View root = inflater.inflate(R.layout.activity_stream_video_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamVideoYoutubeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rBack;
      RelativeLayout rBack = ViewBindings.findChildViewById(rootView, id);
      if (rBack == null) {
        break missingId;
      }

      id = R.id.tvTitleToolbar;
      TextView tvTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The field and id names differ: the lookup uses youtube_view while the field is
      // youtubeView.
      id = R.id.youtube_view;
      YouTubePlayerView youtubeView = ViewBindings.findChildViewById(rootView, id);
      if (youtubeView == null) {
        break missingId;
      }

      return new ActivityStreamVideoYoutubeBinding((RelativeLayout) rootView, rBack, tvTitleToolbar,
          webView, youtubeView);
    }
    // id still holds the failing lookup: if rBack and tvTitleToolbar are found but webView is not,
    // the message names webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
