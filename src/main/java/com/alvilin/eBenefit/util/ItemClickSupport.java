/*
 * Routes taps on RecyclerView rows to listeners by adapter position. addTo returns the support
 * already stored for a RecyclerView in the weak static map, or builds one. The constructor stores
 * it and adds an attach listener that puts the shared onClick and onLongClick handlers on each row
 * as it attaches. Those handlers look up the row's adapter position and call whichever listener
 * the fluent setters last stored, so listeners can be set or replaced while rows are already
 * showing.
 */
package com.alvilin.eBenefit.util;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Item click/long-click listeners for a RecyclerView, set on each attached row. */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

    // Held weakly: a support refers to its view, which would otherwise keep the weak key alive.
    private static final Map<RecyclerView, WeakReference<ItemClickSupport>> SUPPORTS = new WeakHashMap<>();

    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * A row being removed or not yet laid out has NO_POSITION; such a click is dropped rather than
     * reported with -1.
     */
    private final View.OnClickListener onClick = v -> {
        if (onItemClickListener != null) {
            int position = recyclerView.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION) onItemClickListener.onItemClicked(recyclerView, position, v);
        }
    };

    /**
     * Returns false when no long-click listener is set or the position is unknown, so the long
     * press is not consumed.
     */
    private final View.OnLongClickListener onLongClick = v -> {
        if (onItemLongClickListener == null) return false;
        int position = recyclerView.getChildAdapterPosition(v);
        return position != RecyclerView.NO_POSITION && onItemLongClickListener.onItemLongClicked(recyclerView, position, v);
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        SUPPORTS.put(recyclerView, new WeakReference<>(this));
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(onClick);
                view.setOnLongClickListener(onLongClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    /** The support of [view], made on first use. */
    public static ItemClickSupport addTo(RecyclerView view) {
        WeakReference<ItemClickSupport> held = SUPPORTS.get(view);
        ItemClickSupport support = held != null ? held.get() : null;
        // Reusing a live support keeps a second addTo on the same RecyclerView from adding another
        // attach listener to the rows.
        return support != null ? support : new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        return this;
    }
}
