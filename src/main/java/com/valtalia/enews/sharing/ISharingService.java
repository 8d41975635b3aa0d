package com.valtalia.enews.sharing;

import android.content.Context;
import android.net.Uri;

import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.Page;

/**
 * Sharing service interface.
 *
 */
public interface ISharingService {
    /**
     * Shares the given object according to its content type.
     *
     */
    default void doShare(Context applicationContext, Issue issue, Object object, Uri uri, SharingContentType contentType) {
        // Content types other than these two are silently ignored.
        switch (contentType) {
            case ARTICLE:
                // The object must match the content type, or the cast throws ClassCastException.
                shareArticle(applicationContext, issue, (Article)object, uri);
                break;
            case PAGE_CROP:
                sharePageCrop(applicationContext, issue, (Page)object, uri);
                break;

        }
    }

    /**
     * Shares a crop of an issue page.
     *
     */
    void sharePageCrop(Context applicationContext, Issue issue, Page page, Uri uri);

    /**
     * Shares an article.
     *
     */
    void shareArticle(Context applicationContext, Issue issue, Article article, Uri uri);

}
