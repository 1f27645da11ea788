/*
 * Feeds a ViewPager one image card per string. addCardItem appends the strings; instantiateItem
 * inflates a card, loads the image through LoadImage with a skeleton placeholder and wires a tap
 * to PreviewImageUrlActivity; destroyItem detaches the card. A second list, indexed by position
 * like the strings, holds each attached card's ShadowView and null otherwise, and getCardViewAt
 * reads that list.
 */
package com.alvilin.eBenefit.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.preview_image.url.PreviewImageUrlActivity;
import com.alvilin.eBenefit.util.LoadImage;
import com.loopeer.shadow.ShadowView;

import io.rmiri.skeleton.SkeletonGroup;

import java.util.ArrayList;
import java.util.List;

public class SliderCarouselHomeAdapter extends PagerAdapter implements CardAdapter {
    private List<String> cslItems;
    private List<ShadowView> cardViews;
    private Activity context;
    private float mBaseElevation;

    public SliderCarouselHomeAdapter(Activity context) {
        this.context = context;
        cslItems = new ArrayList<>();
        cardViews = new ArrayList<>();
    }

    /**
     * Call this before the pager asks for pages, because instantiateItem and destroyItem write
     * cardViews by position and need a slot to exist at that index.
     */
    public void addCardItem(List<String> cslItem) {
        cslItems.addAll(cslItem);
        for (int i = 0; i < cslItems.size(); i++) {
            cardViews.add(null);
        }
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public ShadowView getCardViewAt(int position) {
        return cardViews.get(position);
    }

    @Override
    public int getCount() {
        return cslItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the inflated view itself, so identity comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_slider_home, container, false);
        // The page is attached to the container here, since instantiateItem must add it itself
        // when the layout was inflated with attachToRoot false.
        container.addView(view);
        bindView(cslItems.get(position), view);
        final ShadowView cardView = view.findViewById(R.id.carousel_cardView);

        // The lambda captures the position and reads the string when tapped, passing it to the
        // preview screen under the "image" extra.
        cardView.setOnClickListener(v -> {
            Intent returnIntent = new Intent(context, PreviewImageUrlActivity.class);
            returnIntent.putExtra("image", cslItems.get(position));
            context.startActivity(returnIntent);
        });

        // Records the attached card so that getCardViewAt returns it until destroyItem clears the
        // slot.
        cardViews.set(position, cardView);
        return view;
    }

    private void bindView(String cslItem, View view) {
        ImageView imageView = view.findViewById(R.id.iv_card_view);
        SkeletonGroup skeletonGroup = view.findViewById(R.id.skGroup);
        LoadImage loadImage = new LoadImage(context);
        // The result of basePathDev is passed through as LoadImage's last argument.
        loadImage.LoadImagePicassoWithSkeletonGroup(cslItem, imageView, skeletonGroup, basePathDev());
    }

    // True when the configured API base path is the demo server
    public boolean basePathDev() {
        return "https://api.insurer.example:4460/public/api/"
                .equals("https://demo-api.insurer.example:4442/public/api/");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardViewAt return null for pages the pager has already
        // discarded.
        cardViews.set(position, null);
    }
}
