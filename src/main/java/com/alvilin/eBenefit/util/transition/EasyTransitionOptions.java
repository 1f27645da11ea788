/*
 * Keeps the launching activity and its shared views. update() records each view's id, top-left
 * screen position and size in attrs, which the caller puts into the intent as parcels, so the next
 * activity can read the same list back and find its views by id. The bounds are taken when update
 * runs, not at construction, so they match the layout at launch time.
 */
package com.alvilin.eBenefit.util.transition;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * The shared views of a screen change: their ids and on-screen bounds, taken when the next
 * screen is started (EasyTransition.startActivity) so it can grow its views out of them.
 */
public class EasyTransitionOptions {

    private final Activity activity;
    private final View[] views;
    private final ArrayList<ViewAttrs> attrs = new ArrayList<>();

    private EasyTransitionOptions(Activity activity, View... views) {
        this.activity = activity;
        this.views = views;
    }

    public static EasyTransitionOptions makeTransitionOptions(Activity activity, View... views) {
        return new EasyTransitionOptions(activity, views);
    }

    public Activity getActivity() {
        return activity;
    }

    /** Reads the current bounds of the shared views (those without an id are skipped). */
    public void update() {
        // Cleared first so a second update on the same options replaces the old bounds instead of
        // adding duplicates.
        attrs.clear();
        if (views == null) return;
        for (View v : views) {
            if (v == null || v.getId() == View.NO_ID) continue;
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The position comes from getLocationOnScreen, so the receiving screen must compare it
            // with its own views' screen position, not their position in the parent.
            attrs.add(new ViewAttrs(v.getId(), location[0], location[1], v.getWidth(), v.getHeight()));
        }
    }

    public ArrayList<ViewAttrs> getAttrs() {
        return attrs;
    }

    /** Id and screen bounds of one shared view. */
    public static class ViewAttrs implements Parcelable {
        public final int id;
        public final float startX;
        public final float startY;
        public final int width;
        public final int height;

        public ViewAttrs(int id, float startX, float startY, int width, int height) {
            this.id = id;
            this.startX = startX;
            this.startY = startY;
            this.width = width;
            this.height = height;
        }

        /**
         * Reads the fields in the order writeToParcel writes them: id, startX, startY, width,
         * height. Changing one order without the other swaps values.
         */
        protected ViewAttrs(Parcel in) {
            this(in.readInt(), in.readFloat(), in.readFloat(), in.readInt(), in.readInt());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeFloat(startX);
            dest.writeFloat(startY);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ViewAttrs> CREATOR = new Creator<ViewAttrs>() {
            @Override
            public ViewAttrs createFromParcel(Parcel in) {
                return new ViewAttrs(in);
            }

            @Override
            public ViewAttrs[] newArray(int size) {
                return new ViewAttrs[size];
            }
        };
    }
}
