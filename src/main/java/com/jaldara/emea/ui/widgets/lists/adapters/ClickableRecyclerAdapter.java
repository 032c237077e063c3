package com.jaldara.emea.ui.widgets.lists.adapters;

import android.view.View;

import androidx.annotation.NonNull;

import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder;

/**
 * A base adapter class providing functionality for handling {@link BaseRecyclerViewHolder}
 * item elements that can be clicked.
 */
public abstract class ClickableRecyclerAdapter<V extends BaseRecyclerViewHolder> extends UnbindingRecyclerViewAdapter<V> {

    /**
     * Contract used for processing clicks on item elements in {@link ClickableRecyclerAdapter}.
     */
    public interface ViewHolderClickListener {
        void onClick(@NonNull View view, int position);
    }

    /**
     * An instance of the view holder main interaction listener, providing
     * a way to correctly process user actions on each item element.
     */
    private final ViewHolderClickListener viewHolderClickListener = (view, position) -> onItemClicked(position);

    /**
     * Provides access to the main item click handling listener, allowing subclasses
     * to handle such actions in the desired way.
     *
     * @return click processing logic object
     */
    protected ViewHolderClickListener getViewHolderClickListener() {
        // The same instance is returned on every call, so all holders of one adapter share it. The
        // clicked view is dropped and only the position reaches onItemClicked.
        return viewHolderClickListener;
    }

    /**
     * Provides an organized way to handle item element click actions, allowing subclasses
     * to use it as a callback for click events.
     *
     * @param position pressed element position
     */
    protected abstract void onItemClicked(int position);
}
