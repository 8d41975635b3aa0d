/*
 * Holds one grid entry: its type, label, id, page and section positions, thumbnail file name and
 * the bitmap currently shown. Entries are built only through newSection and newItem. Every field
 * is fixed at creation except the bitmap, which IssueOverviewItemAdapter.notifyChanges replaces
 * once the file is downloaded, and selected.
 */
package com.valtalia.enews.reader.issue_overview;

import android.graphics.Bitmap;

/**
 * One entry of the issue overview grid: a section header, or a page thumbnail of a section. The id
 * is the entry's position in the list.
 */
public class ThumbnailItem {

    private final IssueOverviewItemAdapter.ItemType type;
    private final String name;
    private final long id;
    /**
     * Compared by suffix against downloaded file names in getItemPosForThumbnail; null for
     * sections.
     */
    private final String thumbnailFileName;
    /**
     * May start null; notifyChanges swaps in a freshly loaded bitmap, which can itself be null.
     */
    private Bitmap bitmap;
    private final boolean isSpread;
    /**
     * Page of the issue shown by this thumbnail; -1 for sections.
     */
    private final int pageIndex;
    /**
     * Section the entry belongs to; for headers this is the key getSectionItemOfPosition searches
     * by.
     */
    private final int sectionPos;
    private boolean selected;

    private ThumbnailItem(IssueOverviewItemAdapter.ItemType type, String name, long id, String thumbnailFileName,
                          Bitmap bitmap, boolean isSpread, int pageIndex, int sectionPos, boolean selected) {
        this.type = type;
        this.name = name;
        this.id = id;
        this.thumbnailFileName = thumbnailFileName;
        this.bitmap = bitmap;
        this.isSpread = isSpread;
        this.pageIndex = pageIndex;
        this.sectionPos = sectionPos;
        this.selected = selected;
    }

    public static ThumbnailItem newSection(String name, long id, int sectionPos) {
        // Sections have no file, bitmap or page (-1), and are never spreads or selected.
        return new ThumbnailItem(IssueOverviewItemAdapter.ItemType.SECTION, name, id, null, null, false, -1, sectionPos, false);
    }

    public static ThumbnailItem newItem(String name, long id, String thumbnailFileName, Bitmap bitmap, boolean isSpread,
                                        int pageIndex, int sectionPos, boolean selected) {
        return new ThumbnailItem(IssueOverviewItemAdapter.ItemType.ITEM, name, id, thumbnailFileName, bitmap, isSpread,
                pageIndex, sectionPos, selected);
    }

    public IssueOverviewItemAdapter.ItemType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public String getThumbnailFileName() {
        return thumbnailFileName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isSpreadItem() {
        return isSpread;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getSectionPos() {
        return sectionPos;
    }

}
