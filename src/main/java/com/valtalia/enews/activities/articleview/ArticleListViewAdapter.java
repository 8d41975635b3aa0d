/*
 * Turns an Issue's article groups into the rows of an ExpandableListView. Every group and child
 * view is freshly inflated, and convertView is never reused. A group row gets a gradient from its
 * group's color over a white layer and, in smart mode, an expand icon. A child row shows the
 * teaser, an optional subhead, a thumbnail in smart mode, and selection colors from the settings
 * manager. Color strings go through toColorInt, which zero-pads short hex values and falls back to
 * black.
 */
package com.valtalia.enews.activities.articleview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.ArticleGroup;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.lib.enews.R;

import java.util.Locale;

public class ArticleListViewAdapter extends BaseExpandableListAdapter {

  private final Context context;
  private final Issue issue;
  private String selectedArticleId;
  private boolean smart; // when set, rows also show thumbnails and groups show an expand indicator

  public ArticleListViewAdapter(boolean smart, Issue issue, Context context) {
    super();
    this.smart = smart;
    this.issue = issue;
    this.context = context;
  }

  public int getGroupCount() {
    return issue.getArticleGroups().size();
  }

  public int getChildrenCount(int groupPosition) {
    return issue.getArticleGroups().get(groupPosition).getArticles().size();
  }

  public Object getGroup(int groupPosition) {
    return issue.getArticleGroups().get(groupPosition);
  }

  public Object getChild(int groupPosition, int childPosition) {
    return issue.getArticleGroups().get(groupPosition).getArticles().get(childPosition);
  }

  public long getGroupId(int groupPosition) {
    // Group ids are their positions, which hasStableIds reports as stable.
    return groupPosition;
  }

  public long getChildId(int groupPosition, int childPosition) {
    // Child id = total article count × group position + child position; with 20 articles, group 2
    // child 3 gives 43. Ids stay distinct while each child position is below the issue's total
    // article count.
    return issue.getArticles().size() * groupPosition + childPosition;
  }

  public boolean hasStableIds() {
    return true;
  }

  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    ArticleGroup group = issue.getArticleGroups().get(groupPosition);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // The passed convertView is ignored, and a new row is inflated on every call.
    convertView = inflater.inflate(R.layout.articleindexgrouprow, parent, false);

    convertView.setBackground(getGradientFromColor(group.getColor()));

    TextView groupText = (TextView) convertView.findViewById(R.id.textView);
    groupText.setText(group.getName().toUpperCase(Locale.getDefault()));

    // set expand btn next to article group text in smart mode
    if (smart) {
      if(isExpanded) {
        // The icon is set only if the inflated row has an imageExpand view.
        if(convertView.findViewById(R.id.imageExpand) != null) {
          ((ImageView)convertView.findViewById(R.id.imageExpand)).setImageResource(R.drawable.ic_tab_article_index_expanded);
        }
      }
      else {
        if(convertView.findViewById(R.id.imageExpand) != null) {
          ((ImageView)convertView.findViewById(R.id.imageExpand)).setImageResource(R.drawable.ic_tab_article_index_expandable);
        }
      }
    }

    return convertView;
  }

  private Drawable getGradientFromColor(String color){

    LayerDrawable layerDrawable;
    // The top color adds 0xB2000000 to the parsed color, and the int addition wraps. An opaque
    // #336699 parses to 0xFF336699 and becomes 0xB1336699, the same RGB with alpha 0xB1. The
    // bottom color stays fully opaque.
    int color1 = 0xB2000000 + toColorInt(color);
    int color2 = toColorInt(color);

    int[] colors = new int[2];
    colors[0]=color1;
    colors[1]=color2;
    GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    g.setDither(true);

    Drawable[] d = new Drawable[2];
    // The opaque white bottom layer shows through the partly transparent top of the gradient.
    d[0] = new ColorDrawable(0xffffffff);
    d[1] = g;
    layerDrawable = new LayerDrawable(d);

    return layerDrawable;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return super.areAllItemsEnabled();
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    Article article = issue.getArticleGroups().get(groupPosition).getArticles().get(childPosition);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    convertView = inflater.inflate(R.layout.articleindexrow, parent, false);
    TextView header = (TextView) convertView.findViewById(R.id.header);
    header.setText(article.getTeaserText());

    // description/subhead usage
    if(article.getSubHead()!=null && !article.getSubHead().isEmpty()) {
      ViewStub descriptionStub = (ViewStub)convertView.findViewById(R.id.descriptionStub);
      View inflated = descriptionStub.inflate();
      TextView descriptionTV = (TextView) inflated.findViewById(R.id.description);
      descriptionTV.setText(article.getSubHead());
    }

    // thumbnail image usage
    if (smart) {
      if(article.getImageFile() !=null) {
        // The thumbnail stub is inflated only in smart mode and only when the article names an
        // image file.
        ViewStub imgStub = (ViewStub) convertView.findViewById(R.id.imageStub);
        View inflated = imgStub.inflate();
        ImageView imageView = (ImageView) inflated.findViewById(R.id.image);

        // reloads the view
        convertView.invalidate();
        // The image is decoded at full size from the issue's local file each time the row is
        // built.
        imageView.setImageBitmap(BitmapFactory.decodeFile(issue.getFile(article.getImageFile()).getAbsolutePath()));
      }
    }

    colorizeView(article, convertView);

    return convertView;
  }

  private void colorizeView(Article article, View convertView) {
    // Text color is applied before the background, and both depend on whether this article's id
    // matches the selected id.
    setTextColor(convertView, article.getGroup().getColor(), isSelectedArticle(article));

    if(isSelectedArticle(article)) {
      convertView.setBackgroundColor(CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getArticleRowSelectedColor());
    }
    else {
      convertView.setBackgroundColor(CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getArticleRowBaseColor());
    }
  }

  private boolean isSelectedArticle(Article article) {
    return article.getId().equals(selectedArticleId);
  }

  private void setTextColor(View convertView, String color, boolean selectedArticle) {
    // Unselected rows keep the layout's default text color, since each row is freshly inflated.
    if (!selectedArticle) {
      return;
    }
    // A parsed value of 0 comes only from a fully transparent color such as #00000000, and the
    // text color is then left unchanged.
    if (toColorInt(color) ==0) {
      return;
    }
    TextView descriptionTV = (TextView) convertView.findViewById(R.id.description);
    if (descriptionTV!= null) {
      descriptionTV.setTextColor(toColorInt(color));
    }
    TextView headerTV = (TextView) convertView.findViewById(R.id.header);
    // Unlike the description, the header is not null-checked; the row layout must contain it.
    headerTV.setTextColor(toColorInt(color));
  }

  private int toColorInt(String color) {
    // Null or empty color strings give opaque black instead of reaching Color.parseColor.
    if (color == null || color.isEmpty()) {
      return Color.BLACK;
    }
    try {
      return Color.parseColor(padShortColor(color));
    } catch (IllegalArgumentException e) {
      // Any string Color.parseColor rejects also gives black, so a bad color never throws out of
      // row building.
      return Color.BLACK;
    }
  }

  private String padShortColor(String color) {
    // Zeros are inserted after the first character until the string has 7 characters, so "#abc"
    // becomes "#000abc"; it doesn't expand shorthand digit by digit.
    if (color.length()<7) {
      StringBuffer buffer = new StringBuffer(color);
      while (buffer.length()<7) {
        buffer.insert(1, "0");
      }
      color = buffer.toString();
    }
    return color;
  }

  protected void setSelectedArticleId(String selectedArticleId) {
    // Only stores the id; the caller must call notifyDataSetChanged for rows to repaint.
    this.selectedArticleId = selectedArticleId;
  }
}
