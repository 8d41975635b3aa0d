/*
 * Supplies an ArticleImageGallery with one ImageView per image model, sized to the page width, and
 * removes each view again when the pager releases it.
 */
package com.valtalia.enews.activities.narticleview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valtalia.enews.activities.narticleview.mediafullscreen.ArticleViewComponentContainer;
import com.valtalia.enews.model.CCIArticleImageModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The pages of an {@link ArticleImageGallery}: one image of the article each, decoded from the
 * issue's files.
 */
public class ArticleImageGalleryAdapter extends PagerAdapter {

  /**
   * Held weakly, so the adapter does not keep the activity alive; instantiateItem reads it each
   * time a page is created.
   */
  private final WeakReference<Activity> activity;
  private final String issueId;
  private final ArticleViewComponentContainer articleViewComponentContainer;
  private final List<CCIArticleImageModel> imageModels;
  private final int articleIndex;

  public ArticleImageGalleryAdapter(WeakReference<Activity> activity, String issueId,
                                    ArticleViewComponentContainer articleViewComponentContainer,
                                    List<CCIArticleImageModel> imageModels, int articleIndex) {
    this.activity = activity;
    this.issueId = issueId;
    this.articleViewComponentContainer = articleViewComponentContainer;
    this.imageModels = imageModels;
    this.articleIndex = articleIndex;
  }

  @Override
  public int getCount() {
    // A null image list means an empty gallery rather than a crash.
    return imageModels == null ? 0 : imageModels.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    ImageView imageView = new ImageView(activity.get());
    // With adjusted view bounds and FIT_CENTER, the image keeps its aspect ratio while filling the
    // width, and WRAP_CONTENT lets the height follow.
    imageView.setAdjustViewBounds(true);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    Bitmap image = imageModels.get(position).readThumbnailImage();
    // If the thumbnail cannot be read, the page still appears, empty, so the positions stay in
    // step with the list.
    if (image != null) {
      imageView.setImageBitmap(image);
    }
    container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return imageView;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }
}
