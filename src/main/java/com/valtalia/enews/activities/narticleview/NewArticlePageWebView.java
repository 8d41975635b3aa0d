/*
 * Web view for an article body that keeps the client it is given when that client is a
 * NewArticlePageWebClient, so notifyAnalyticsServiceForSelectedArticleView can pass the call on to
 * it.
 */
package com.valtalia.enews.activities.narticleview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of an article's body in the new article view. It keeps its
 * {@link NewArticlePageWebClient} so the article shown can be reported to analytics when it is
 * selected.
 */
public class NewArticlePageWebView extends WebView {

  private NewArticlePageWebClient articlePageWebClient;

  public NewArticlePageWebView(Context context) {
    super(context);
  }

  @Override
  public void setWebViewClient(WebViewClient client) {
    // A client of any other type leaves the previously kept client in place, even though the view
    // itself switches to the new one.
    if (client instanceof NewArticlePageWebClient) {
      articlePageWebClient = (NewArticlePageWebClient) client;
    }
    super.setWebViewClient(client);
  }

  public void notifyAnalyticsServiceForSelectedArticleView() {
    if (articlePageWebClient != null) {
      articlePageWebClient.notifyAnalyticsServiceForSelectedArticleView();
    }
  }
}
