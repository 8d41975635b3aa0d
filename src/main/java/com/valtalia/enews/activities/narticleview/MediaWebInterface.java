/*
 * Wraps the article view container given at construction. The field is final, so an instance
 * serves one container for its whole life, and it exposes no methods to page scripts.
 */
package com.valtalia.enews.activities.narticleview;

import com.valtalia.enews.activities.narticleview.mediafullscreen.ArticleViewComponentContainer;

/**
 * JavaScript bridge ("app") of an article's widget page. It holds the article view whose media
 * the page belongs to; the SDK knows of no call its pages make on it.
 */
public class MediaWebInterface {

  private final ArticleViewComponentContainer articleViewComponentContainer;

  public MediaWebInterface(ArticleViewComponentContainer articleViewComponentContainer) {
    this.articleViewComponentContainer = articleViewComponentContainer;
  }
}
