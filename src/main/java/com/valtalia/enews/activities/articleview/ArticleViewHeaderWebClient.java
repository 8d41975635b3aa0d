/*
 * Returning true for every URL tells the WebView that the app has handled it, so the header never
 * loads a tapped link and nothing else happens on the tap.
 */
package com.valtalia.enews.activities.articleview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of the article header of {@link ArticlePageFragment}: links in the header do not
 * navigate the header away.
 */
public class ArticleViewHeaderWebClient extends WebViewClient {

  private final ArticlePageFragment articlePageFragment;

  public ArticleViewHeaderWebClient(ArticlePageFragment articlePageFragment) {
    this.articlePageFragment = articlePageFragment;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return true;
  }
}
