/*
 * Shows one issue's article pages on their own screen with a single page fragment. onCreate looks
 * the issue up by issueId, which therefore has to be set from the extras before it runs. setup,
 * run once the content view exists, configures the action bar and adds the page fragment unless
 * the container already holds one. Article selections coming back through NewArticleEvents only
 * move the issue's current article. homeSelected starts the parent screen by action name inside
 * this app's package.
 */
package com.valtalia.enews.activities.narticleview;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.protocol.internal.IssueManager;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.AnalyticsService;
import com.valtalia.lib.enews.R;

/**
 * The article pages of an issue on their own screen (the new article view on phones): one
 * {@link NewArticlePageFragment} showing the issue's current article.
 */
public class NewArticlePageActivity extends AppCompatActivity implements NewArticleEvents {

  /**
   * Filled from the intent extras before onCreate runs the lookup below.
   */
  protected String issueId;
  protected String parentActivity;
  /**
   * Set once in onCreate from issueId; onArticleSelected calls into it, so the lookup must have
   * found an issue by then.
   */
  private Issue issue;
  NewArticlePageFragment articlePageFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    issue = IssueManager.getInstance().get(issueId);
  }

  /**
   * Called after the content view is set: adds the article page fragment for the issue.
   */
  protected void setup() {
    if (getSupportActionBar() != null) {
      // The app icon is shown unless the embed kit settings hide it, while the up arrow is always
      // enabled.
      getSupportActionBar().setDisplayShowHomeEnabled(!CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isHideTopMenuAppIcon());
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // Reusing a fragment already in the container, such as one the fragment manager restored,
    // keeps a repeated setup call from stacking a second page fragment.
    articlePageFragment = (NewArticlePageFragment) getSupportFragmentManager().findFragmentById(R.id.articlePageFragmentContainer);
    if (articlePageFragment == null) {
      articlePageFragment = NewArticlePageFragment_.builder().issueId(issueId).build();
      getSupportFragmentManager().beginTransaction().replace(R.id.articlePageFragmentContainer, articlePageFragment).commit();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    AnalyticsService.INSTANCE.activityStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    AnalyticsService.INSTANCE.activityStop(this);
  }

  @Override
  protected void onDestroy() {
    AnalyticsService.INSTANCE.activityDestroy(this);
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    AnalyticsService.INSTANCE.onNewIntent(this, intent);
    super.onNewIntent(intent);
  }

  /**
   * Navigates up to the parent activity action passed in the intent extras.
   */
  public void homeSelected() {
    Intent upIntent = new Intent();
    upIntent.setAction(parentActivity);
    upIntent.setPackage(getApplicationContext().getPackageName());
    // With CLEAR_TOP and SINGLE_TOP, an existing instance of the parent is brought back and the
    // activities above it are closed, rather than a fresh copy being started.
    upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(upIntent);
  }

  @Override
  public void onArticleSelected(Article pArticle, boolean forceUpdate) {
    issue.setCurrentArticle(pArticle);
  }
}
