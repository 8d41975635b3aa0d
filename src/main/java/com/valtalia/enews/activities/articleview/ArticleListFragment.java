/*
 * Lists an issue's articles by group in an ExpandableListView and highlights and centers the
 * current article. init must be given an issue id before onActivityCreated, because the adapter is
 * built from that issue there, and the hosting activity must implement Events, since onCreate
 * casts it. The smart flag comes from the layout attributes in onInflate. When it is false, group
 * clicks are swallowed and every group is expanded on resume, so groups can't be collapsed. A
 * child click reports its article to the activity, and select lets other code move the highlight
 * without a click.
 */
package com.valtalia.enews.activities.articleview;

import android.app.Fragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.protocol.internal.IssueManager;
import com.valtalia.lib.enews.R;

/**
 * <p> Shows the articles of an issue grouped in an expandable list.
 *
 * <p> On Article selection the hosting activity is notified through {@link Events}.
 *
 * <p> Selected article can be changed remotely using ArticleListFragment::select.
 */
public class ArticleListFragment extends Fragment {

  private Issue issue;
  protected ExpandableListView articleList;
  private boolean smart;
  private Events events;
  private ArticleListViewAdapter articleListViewAdapter;

  public interface Events {
    void onArticleSelected(Article article);
  }

  public void init(String issueId) {
    issue = IssueManager.getInstance().get(issueId);
  }

  @Override
  public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
    super.onInflate(context, attrs, savedInstanceState);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArticleListFragment_);
    // Smart mode stays off unless the layout sets the attribute.
    smart = ta.getBoolean(R.styleable.ArticleListFragment__smart, false);
    ta.recycle();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    events = (Events) getActivity();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    articleListViewAdapter = new ArticleListViewAdapter(smart, issue, getActivity());
    articleList.setAdapter(articleListViewAdapter);
    // Removes the platform's expand arrow; in smart mode the adapter draws its own indicator in
    // the group row.
    articleList.setGroupIndicator(null);
    articleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Article article = (Article) articleListViewAdapter.getChild(groupPosition, childPosition);
        events.onArticleSelected(article);
        // Returning true consumes the click, so the list does no default child handling after the
        // activity is told.
        return true;
      }
    });
    if (!smart) {
      // prevent expand/collapse by hijacking the events
      articleList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
          return true;
        }
      });
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The current article is highlighted at once, but the scroll that centers it is posted 1000 ms
    // later instead of running right away.
    select(issue.getCurrentArticle(), 1000);
    if (!smart) {
      for (int i = 0; i < issue.getArticleGroups().size(); ++i) {
        articleList.expandGroup(i);
      }
    }
  }

  public void select(Article article) {
    select(article, 0);
  }

  private void select(final Article article, int delay) {
    // The article's group is expanded first so that its row is part of the list before the
    // highlight and scroll.
    articleList.expandGroup(article.getGroup().getIndex());
    articleListViewAdapter.setSelectedArticleId(article.getId());
    articleListViewAdapter.notifyDataSetChanged();
    centerSelection(article, delay);
  }

  private void centerSelection(final Article article, int delay) {
    final ExpandableListView list = articleList;
    list.postDelayed(new Runnable() {
      @Override
      public void run() {
        // The flat position is 1 + group index + article index, with the row's top offset by half
        // the list height to bring it near the middle; for group 2 and article index 5 that is
        // position 8.
        list.smoothScrollToPositionFromTop(1 + article.getGroup().getIndex() + article.getIndex(), list.getHeight()/2);
      }
    }, delay);
  }

}
