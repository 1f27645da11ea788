/*
 * Shows handbook videos as cards with a thumbnail and title, and opens a player when a card is
 * tapped. Each bind loads the thumbnail through LoadImage with an MKLoader spinner and the hosting
 * activity's basePathDev. The click handler turns the bound HandbookVideo into JSON and starts
 * StreamYoutubeActivity when its youtube field is non-empty, otherwise StreamVideoMp4Activity. It
 * then applies the host activity's transition after each start.
 */
package com.alvilin.eBenefit.adapter.handbook;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.handbook_new_design.stream_video_file.StreamVideoMp4Activity;
import com.alvilin.eBenefit.activity.handbook_new_design.stream_video_youtube.StreamYoutubeActivity;
import com.alvilin.eBenefit.model.handbook_video.HandbookVideo;
import com.alvilin.eBenefit.util.LoadImage;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.List;

public class HandbookVideoAdapter extends RecyclerView.Adapter<HandbookVideoAdapter.MyViewHolder> {

    private Activity context;
    private List<HandbookVideo> videoList;
    /**
     * Supplies the base path for thumbnails and the transition applied after each player launch.
     */
    BaseActivity tabHandbookActivity;

    public HandbookVideoAdapter(Activity context , List<HandbookVideo> videoList, BaseActivity tabHandbookActivity) {
        this.context = context;
        this.videoList = videoList;
        this.tabHandbookActivity = tabHandbookActivity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivImage;
        MKLoader pbLoading;
        CardView cvParent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            pbLoading = (MKLoader) itemView.findViewById(R.id.pbLoading);
            cvParent = (CardView) itemView.findViewById(R.id.cvParent);
        }
    }

    @Override
    public HandbookVideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_video_handbook, parent, false);
        return new HandbookVideoAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HandbookVideo item = videoList.get(position);
        // A new LoadImage is built for every bind.
        LoadImage image = new LoadImage(context);
        image.LoadImagePicassoMkLoader(item.getThumbnail(),holder.ivImage,holder.pbLoading,tabHandbookActivity.basePathDev());
        holder.tvTitle.setText(item.getTitle());

        // The listener captures the final item, so a tap opens the video that was bound at this
        // position when the bind ran.
        holder.cvParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception thrown while choosing or starting a player falls through to the
                // MP4 player below.
                try {

                    // no YouTube link: play the video file directly
                    if (item.getYoutube() == null || item.getYoutube().equalsIgnoreCase("")) {
                        Intent intent = new Intent(context, StreamVideoMp4Activity.class);
                        // Both players receive the whole item as JSON under the key "json", so
                        // each must parse a HandbookVideo from that extra.
                        intent.putExtra("json", new Gson().toJson(item));
                        context.startActivity(intent);
                        // Runs after startActivity so the transition applies to this launch.
                        tabHandbookActivity.setOveridePendingTransisi(tabHandbookActivity);
                        return;
                    }

                    // Reached only when the youtube field is non-null and non-empty; with youtube
                    // "" the MP4 branch above returns first.
                    Intent intent = new Intent(context, StreamYoutubeActivity.class);
                    intent.putExtra("json", new Gson().toJson(item));
                    context.startActivity(intent);
                    tabHandbookActivity.setOveridePendingTransisi(tabHandbookActivity);
                    return;
                }catch (Exception e){
                    e.printStackTrace();
                    // This fallback launch is not itself guarded, so if it throws, the exception
                    // leaves the click handler.
                    Intent intent = new Intent(context, StreamVideoMp4Activity.class);
                    intent.putExtra("json", new Gson().toJson(item));
                    context.startActivity(intent);
                    tabHandbookActivity.setOveridePendingTransisi(tabHandbookActivity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per list element.
        return videoList.size();
    }

}
