/*
 * Shows a flat list of ThumbnailItem entries in a RecyclerView, where SECTION entries become
 * header rows and ITEM entries become tappable page thumbnails. The view type is the ItemType
 * ordinal, which picks one of two layouts, and both layouts share one ViewHolder. The lookup
 * helpers walk the list to map between positions, sections, page indexes and downloaded file
 * names. notifyChanges reloads a thumbnail from disk through ThumbnailHelper, using the adapter's
 * issue, and then redraws the row. The list is held by reference and not copied, so a caller that
 * changes it must notify the adapter.
 */
package com.valtalia.enews.reader.issue_overview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtalia.enews.model.Issue;
import com.valtalia.lib.enews.R;

import java.util.List;

/**
 * The issue overview grid: section headers, each followed by the thumbnails of its pages. A tap on
 * a thumbnail is passed to the listener.
 */
public class IssueOverviewItemAdapter extends RecyclerView.Adapter<IssueOverviewItemAdapter.ViewHolder> {

    public enum ItemType {
        SECTION,
        ITEM
    }

    public interface ThumbnailItemAdapterListener {
        void onItemClicked(ThumbnailItem item, int itemPos);
    }

    private final Issue issue;
    private final List<ThumbnailItem> items;
    private final ThumbnailItemAdapterListener listener;

    public IssueOverviewItemAdapter(Issue issue, List<ThumbnailItem> items, ThumbnailItemAdapterListener listener) {
        this.issue = issue;
        this.items = items;
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            // Both lookups run for either layout, so a view missing from the section layout leaves
            // its field null.
            label = itemView.findViewById(R.id.thumbnail_item_label);
            thumbnail = itemView.findViewById(R.id.thumbnail_item_image);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // SECTION gives 0 and ITEM gives 1, and onCreateViewHolder reads the value back the same
        // way.
        return items.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than SECTION's ordinal gets the thumbnail layout.
        int layout = viewType == ItemType.SECTION.ordinal() ? R.layout.issue_overview_section_item : R.layout.issue_overview_thumbnail_item;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ThumbnailItem item = items.get(position);
        holder.label.setText(item.getName());
        // Section rows only get their label; bitmaps and click listeners are set for ITEM rows
        // alone.
        if (item.getType() == ItemType.ITEM) {
            holder.thumbnail.setImageBitmap(item.getBitmap());
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read at click time rather than bind time, so it stays right
                    // after items move; it is -1 (NO_POSITION) while the holder is detached.
                    listener.onItemClicked(item, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ThumbnailItem getItemAtPos(int position) {
        return items.get(position);
    }

    /** The section header above the item at the position. */
    public ThumbnailItem getParentSectionOfItemAtPos(int position) {
        // Walks back to the nearest SECTION at or above the position, so a section returns itself.
        // For [S0, I, I, S1, I], position 4 gives S1. With no section found, the first entry is
        // returned whatever its type.
        for (int i = position; i >= 0; i--) {
            if (items.get(i).getType() == ItemType.SECTION) {
                return items.get(i);
            }
        }
        return items.get(0);
    }

    /**
     * Linear scan for the first SECTION with that sectionPos, or null if there is none.
     */
    public ThumbnailItem getSectionItemOfPosition(int sectionPos) {
        for (ThumbnailItem item : items) {
            if (item.getType() == ItemType.SECTION && item.getSectionPos() == sectionPos) {
                return item;
            }
        }
        return null;
    }

    /**
     * Only ITEM entries are checked, so a search for -1 never matches a section.
     */
    public int getItemPosForPageIndex(int pageIndex) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == ItemType.ITEM && items.get(i).getPageIndex() == pageIndex) {
                return i;
            }
        }
        return -1;
    }

    /** The position of the thumbnail whose file was just downloaded, or -1. */
    public int getItemPosForThumbnail(String fileName) {
        for (int i = 0; i < items.size(); i++) {
            String thumbnail = items.get(i).getThumbnailFileName();
            // Matches by suffix, so a full path such as a/b/p3.jpg finds the stored p3.jpg. Empty
            // stored names are skipped because an empty suffix would match every path.
            if (thumbnail != null && !thumbnail.isEmpty() && fileName != null && fileName.endsWith(thumbnail)) {
                return i;
            }
        }
        return -1;
    }

    /** Reloads the thumbnail of the item at the position and redraws it. */
    public void notifyChanges(int position) {
        ThumbnailItem item = items.get(position);
        if (item.getType() == ItemType.ITEM) {
            // The current bitmap's height is kept as the target so the reloaded image keeps its
            // size, with 300 when there is no bitmap. A null result, when the file is still
            // missing, leaves the row without an image.
            item.setBitmap(ThumbnailHelper.getThumbnailBitmap(issue, item.getPageIndex(), item.getBitmap() != null ? item.getBitmap().getHeight() : 300));
        }
        notifyItemChanged(position);
    }
}
