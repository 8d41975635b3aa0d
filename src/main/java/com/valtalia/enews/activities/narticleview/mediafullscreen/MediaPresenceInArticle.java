package com.valtalia.enews.activities.narticleview.mediafullscreen;

/**
 * A class describing what media is included in a single article.
 */
public class MediaPresenceInArticle {
    public boolean hasWidget;
    public boolean hasImage;
    public boolean hasAnyMedia;

    /**
     * The private no-argument constructor leaves all flags false.
     */
    private MediaPresenceInArticle() {
    }

    public MediaPresenceInArticle(boolean hasWidget, boolean hasImage) {
        this.hasWidget = hasWidget;
        this.hasImage = hasImage;
        // Derived once here; changing hasWidget or hasImage later does not update it.
        this.hasAnyMedia = hasWidget || hasImage;
    }
}
