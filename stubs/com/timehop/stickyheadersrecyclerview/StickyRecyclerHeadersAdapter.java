// Stand-in for sticky-headers-recyclerview (com.timehop.stickyheadersrecyclerview), whose served build needs the
// old support library: what an adapter tells StickyRecyclerHeadersDecoration about its headers. A Java
// interface, as the app's adapters implement it with differing nullability.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library's interface, this one asks for no getItemCount.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    /** The header of the item at this position; items of one header share its id, and a negative id means none. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
