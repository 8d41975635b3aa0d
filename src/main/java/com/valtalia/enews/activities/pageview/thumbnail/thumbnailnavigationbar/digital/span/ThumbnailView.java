/*
 * Builds one row of the digital thumbnail bar: either up to two pages side by side in the normal
 * layout, or one page in the spread layout. Each image is decoded from the issue's thumbnail file
 * and scaled to the size the page view controller returns. If the issue has no resources for a
 * page, its image is drawn with an overlay drawable on top. The row registers with Notifier for
 * file and page download events when it is built. When an event matches one of its pages, it posts
 * a redraw of that side. recycle() frees the bitmaps and drops both listeners. Selecting the row
 * shows a coloured border and replaces the page indexes held by PageSharingManager.
 */
package com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.span;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.valtalia.enews.activities.pageview.ThumbnailPageViewController;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailNavigationBar;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailViewContainer;
import com.valtalia.enews.events.notification.FileDownloadedListener;
import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.events.notification.PageDownloadedListener;
import com.valtalia.enews.manager.PageSharingManager;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.DisplayUtil;
import com.valtalia.lib.enews.R;

import java.io.File;
import java.util.List;

public class ThumbnailView extends FrameLayout implements FileDownloadedListener, PageDownloadedListener, Thumbnail {

    private static final String TAG = ThumbnailView.class.getName();
    /**
     * The normal constructor sets the left and/or right flag. The spread constructor sets isSpread
     * and hasSingleImage instead, and setBorder and the listener removers branch on these flags.
     */
    boolean hasRightSideImage = false;
    boolean hasLeftSideImage = false;
    boolean hasSingleImage = false;
    boolean isSpread = false;
    boolean isSelected = false;
    private ThumbnailViewContainer container;
    /**
     * Indexes into issue.getPages(): left and right are used by two-sided rows, thumbnailIndex by
     * single-image rows.
     */
    private int rightThumbnailIndex;
    private int leftThumbnailIndex;
    private int thumbnailIndex;
    private Issue issue;
    /**
     * Set only in pageDownloaded. A row with both sides waits for both flags before either remover
     * unregisters it.
     */
    private boolean rightSideDownloaded = false;
    private boolean leftSideDownloaded = false;
    /**
     * Pixel size from the last setThumbnailImageOnImageView call, so in a two-sided row it holds
     * the right page's size, because that side is set last.
     */
    private long bitmapWidth;
    private long bitmapHeight;
    private ThumbnailPageViewController mThumbnailPageViewController;

    /**
     * A null index skips that side entirely. For example, normal(..., 4, ...) fills left with page
     * 4 and right with page 5, while singleImageRow fills only the left side.
     */
    private ThumbnailView(ThumbnailViewContainer container, Issue issue, Integer leftThumbnailIndex, Integer rightThumbnailIndex, ThumbnailPageViewController mThumbnailPageViewController) {
        super(container.getContext());
        this.container = container;
        this.issue = issue;
        this.mThumbnailPageViewController=mThumbnailPageViewController;
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        inflate(container.getContext(), R.layout.thumbnailrownormal, this);
        setFocusable(true);
        setFocusableInTouchMode(true);

        if (leftThumbnailIndex != null) {
            setThumbnailImageOnImageView(issue, leftThumbnailIndex, R.id.leftImageView);
            setThumbnailOnClickListener(R.id.leftImageView, leftThumbnailIndex, container);
            this.leftThumbnailIndex = leftThumbnailIndex;
            hasLeftSideImage = true;
        }

        if (rightThumbnailIndex != null) {
            setThumbnailImageOnImageView(issue, rightThumbnailIndex, R.id.rightImageView);
            setThumbnailOnClickListener(R.id.rightImageView, rightThumbnailIndex, container);
            this.rightThumbnailIndex = rightThumbnailIndex;
            hasRightSideImage = true;
        }

        // Runs after the side flags are set, because setBorder uses them to choose its target;
        // with isSelected false it applies the invisible border.
        updateBorder();

        // These registrations stay until recycle() or the conditional removers drop them.
        Notifier.addFileDownloadListener(this);
        Notifier.addPageDownloadedListener(this);

        invalidate();
        requestLayout();
    }

    private ThumbnailView(ThumbnailViewContainer container, Issue issue, Integer thumbnailIndex, boolean rightMargin, ThumbnailPageViewController mThumbnailPageViewController) {
        super(container.getContext());
        this.container = container;
        this.issue = issue;
        this.thumbnailIndex = thumbnailIndex;
        this.mThumbnailPageViewController=mThumbnailPageViewController;
        isSpread = true;
        hasSingleImage = true;
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        inflate(container.getContext(), R.layout.thumbnailrowspread, this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // hasSingleImage is already set, so the border goes on R.id.imageView.
        updateBorder();

        View thumbnail=findViewById(R.id.imageView);
        if(rightMargin)
            addRightMargin(this,thumbnail);
        setThumbnailImageOnImageView(issue, thumbnailIndex, R.id.imageView);
        setThumbnailOnClickListener(R.id.imageView, thumbnailIndex, container);

        Notifier.addFileDownloadListener(this);
        Notifier.addPageDownloadedListener(this);
    }

    /**
     * Single-image spread row; rightMargin asks for a right margin on the image.
     */
    public static ThumbnailView digitalRow(ThumbnailViewContainer container, Issue issue, int position, boolean rightMargin, ThumbnailPageViewController mThumbnailPageViewController) {
        return new ThumbnailView(container, issue, position, rightMargin, mThumbnailPageViewController);
    }

    public static ThumbnailView spreadRow(ThumbnailViewContainer container, Issue issue, int position, ThumbnailPageViewController mThumbnailPageViewController) {
        return new ThumbnailView(container, issue, position, false, mThumbnailPageViewController);
    }

    /**
     * Normal two-slot layout with only the left slot filled.
     */
    public static ThumbnailView singleImageRow(ThumbnailViewContainer container, Issue issue, int position, ThumbnailPageViewController mThumbnailPageViewController) {
        return new ThumbnailView(container, issue, position, null, mThumbnailPageViewController);
    }

    /**
     * position + 1 must be a valid page index, because the constructor looks it up in
     * issue.getPages().
     */
    public static ThumbnailView normal(ThumbnailViewContainer container, Issue issue, int position, ThumbnailPageViewController mThumbnailPageViewController) {
        return new ThumbnailView(container, issue, position, position + 1, mThumbnailPageViewController);
    }

    /**
     * Draws nothing when the controller's context is null, when either computed size is not
     * positive, or when decoding returns null. Any exception thrown while decoding or scaling is
     * logged and swallowed. As a side effect it overwrites bitmapWidth and bitmapHeight.
     */
    private void setThumbnailImageOnImageView(Issue issue, int thumbnailIndex, int imageResourceId) {
        Page page = issue.getPages().get(thumbnailIndex);
        String thumbnail = page.getThumbnail();
        File file = issue.getFile(thumbnail);
        // Wrapping the path in a file URI and reading uri.getPath() back gives decodeFile the
        // plain path.
        Uri uri = Uri.parse("file://" + file.getPath());

        ThumbnailNavigationBar.WidthAndHeight widthAndHeight = calculateThumbnailSizes(page);
        bitmapHeight = widthAndHeight.height;
        bitmapWidth = widthAndHeight.width;

        if (!mThumbnailPageViewController.isContextNull()) {

            if (this.bitmapHeight > 0 && this.bitmapWidth > 0) {
                ImageView image = (ImageView) findViewById(imageResourceId);

                try {
                    Bitmap originalImage = BitmapFactory.decodeFile(uri.getPath());
                    if (originalImage != null) {
                        // filter=false scales without bilinear filtering.
                        Bitmap bitmap = Bitmap.createScaledBitmap(originalImage, (int) bitmapWidth, (int) bitmapHeight, false);

                        if (issue.getFile(thumbnail).exists()) {
                            removeProgressBar(image);
                            // The overlay marks a page the issue reports no resources for, even
                            // when its thumbnail file exists.
                            if (issue.hasResourcesForPage(thumbnailIndex))
                                image.setImageBitmap(bitmap);
                            else
                                image.setImageBitmap(createOverlaidThumbnail(bitmap));
                        } else {
                            // The file check failed, so the image gets the overlay and a spinner
                            // is stacked over it.
                            image.setImageBitmap(createOverlaidThumbnail(bitmap));

                            addProgressBar(image);
                        }
                        image.invalidate();
                        image.requestLayout();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Could not decode original bitmap for making thumbnail image");
                }
            }
        }
    }

    /**
     * Removes only the first ProgressBar found among the image's siblings; it does nothing if the
     * parent is not a FrameLayout.
     */
    private void removeProgressBar(View image) {
        ViewParent parent = image.getParent();
        if (parent instanceof FrameLayout) {
            for (int i = 0; i < ((FrameLayout) parent).getChildCount(); i++) {
                View v = ((FrameLayout) parent).getChildAt(i);
                if (v instanceof ProgressBar) {
                    ((FrameLayout) parent).removeView(v);
                    break;
                }
            }
        }
    }

    /**
     * Adds a new indeterminate 50dp spinner, centred, on every call; removeProgressBar takes away
     * one spinner per call.
     */
    private void addProgressBar(View image) {
        ViewParent parent = image.getParent();
        if (parent instanceof FrameLayout) {
            ProgressBar spinner = new ProgressBar(getContext());
            int pixelSize = DisplayUtil.getPixelFromDP(this.getResources().getDisplayMetrics(), 50);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pixelSize, pixelSize);
            layoutParams.gravity = Gravity.CENTER;
            spinner.setLayoutParams(layoutParams);
            spinner.setIndeterminate(true);
            ((FrameLayout) parent).addView(spinner);
        }
    }

    /**
     * The layers draw in array order, so the overlay is painted over the thumbnail into a new
     * ARGB_8888 bitmap of the same size.
     */
    private Bitmap createOverlaidThumbnail(Bitmap scaled) {
        Drawable[] layers = new Drawable[2];
        layers[0] = new BitmapDrawable(getResources(), scaled);
        layers[1] = ContextCompat.getDrawable(getContext(), R.drawable.thumbnail_overlay);

        Bitmap overlaidBitmap = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        LayerDrawable background = new LayerDrawable(layers);
        background.setBounds(0, 0, scaled.getWidth(), scaled.getHeight());
        Canvas canvas = new Canvas(overlaidBitmap);
        background.draw(canvas);
        return overlaidBitmap;
    }

    private ThumbnailNavigationBar.WidthAndHeight calculateThumbnailSizes(Page page) {
        return mThumbnailPageViewController.calculateDimensionsOfDigitalThumbnail(page);
    }

    public long getBitmapWidth() {
        return bitmapWidth;
    }

    public long getBitmapHeight() {
        return bitmapHeight;
    }

    /**
     * Each listener captures its own page index, so the two sides of a row report different pages.
     */
    private void setThumbnailOnClickListener(int imageViewID, final int thumbnailImageIndex, final ThumbnailViewContainer container) {
        View imageView = findViewById(imageViewID);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                container.onThumbnailClicked(thumbnailImageIndex);
            }
        });
    }

    /**
     * Only right goes to the right image and only left to the left image. A single image goes to
     * imageView, and both sides to thumbnail_wrapper, which frames the pair. A singleImageRow
     * therefore borders leftImageView.
     */
    private void setBorder(int drawable) {
        if (hasRightSideImage && !hasLeftSideImage)
            findViewById(R.id.rightImageView).setBackgroundResource(drawable);
        else if (hasLeftSideImage && !hasRightSideImage)
            findViewById(R.id.leftImageView).setBackgroundResource(drawable);
        else if (hasSingleImage)
            findViewById(R.id.imageView).setBackgroundResource(drawable);
        else
            findViewById(R.id.thumbnail_wrapper).setBackgroundResource(drawable);
    }

    /**
     * The stroke is 2dp rounded to the nearest pixel: density 2.0 gives 4.5, truncated to 4, and
     * 1.5 gives 3.5, truncated to 3. The stroke is set on the fetched drawable before the resource
     * id is applied as the background.
     */
    private void updateBorder() {
        if (isSelected) {
            GradientDrawable border = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.thumbnail_border);
            int strokeWidth = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
            border.setStroke(strokeWidth, CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getScrubberSelectionColor());
            setBorder(R.drawable.thumbnail_border);
        } else {
            GradientDrawable border = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.thumbnail_border_invisible);
            int strokeWidth = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
            border.setStroke(strokeWidth, Color.parseColor("#00000000"));
            setBorder(R.drawable.thumbnail_border_invisible);
        }
    }

    /**
     * Events for other issues are ignored. The context must be an Activity because of the cast.
     * Each matching side posts to the view's UI thread. There it skips all work if the activity is
     * finishing, drops the old bitmap, redraws the side and tells the container an image was set.
     */
    @Override
    public void fileDownloaded(String issueId, String fileName) {
        if (!issueId.equals(issue.getId()))
            return;

        final Activity activity = (Activity) getContext();

        if (hasRightSideImage && isPageThumbnailFile(rightThumbnailIndex, fileName)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        removeFileDownloadListener();
                        recycle((ImageView) findViewById(R.id.rightImageView));
                        if (!mThumbnailPageViewController.isContextNull()) {
                            setThumbnailImageOnImageView(issue, rightThumbnailIndex, R.id.rightImageView);
                            container.onThumbnailImageSet();
                        }
                    }
                }
            });
        }
        if (hasLeftSideImage && isPageThumbnailFile(leftThumbnailIndex, fileName)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        removeFileDownloadListener();
                        recycle((ImageView) findViewById(R.id.leftImageView));
                        if (!mThumbnailPageViewController.isContextNull()) {
                            setThumbnailImageOnImageView(issue, leftThumbnailIndex, R.id.leftImageView);
                            container.onThumbnailImageSet();
                        }
                    }
                }
            });
        }
        if (isSpread && isPageThumbnailFile(thumbnailIndex, fileName)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        removeFileDownloadListener();
                        recycle((ImageView) findViewById(R.id.imageView));
                        if (!mThumbnailPageViewController.isContextNull()) {
                            setThumbnailImageOnImageView(issue, thumbnailIndex, R.id.imageView);
                            container.onThumbnailImageSet();
                        }
                    }
                }
            });
        }
    }

    /**
     * A null or empty thumbnail name never matches; otherwise the match is by exact string
     * equality.
     */
    private boolean isPageThumbnailFile(int pageIndex, String fileName) {
        List<Page> pages = issue.getPages();
        String thumbnail = pages.get(pageIndex).getThumbnail();
        return !TextUtils.isEmpty(thumbnail) && thumbnail.equals(fileName);
    }

    /**
     * Single-sided and single-image rows unregister at once. A two-sided row unregisters only
     * after pageDownloaded has marked both sides.
     */
    private void removeFileDownloadListener() {
        if ((hasLeftSideImage && !hasRightSideImage) || (!hasLeftSideImage && hasRightSideImage) || hasSingleImage)
            Notifier.removeFileDownloadListener(this);
        else if (hasRightSideImage && hasLeftSideImage) {
            if ((rightSideDownloaded && leftSideDownloaded))
                Notifier.removeFileDownloadListener(this);
        }
    }

    /**
     * Unregisters only when the issue reports resources for every page in the row. A two-sided row
     * also needs both downloaded flags set first.
     */
    private void removePageDownloadListener() {
        if (((hasLeftSideImage && !hasRightSideImage) && issue.hasResourcesForPage(leftThumbnailIndex)) || ((!hasLeftSideImage && hasRightSideImage) && issue.hasResourcesForPage(rightThumbnailIndex)) || (hasSingleImage && issue.hasResourcesForPage(thumbnailIndex)))
            Notifier.removePageDownloadedListener(this);
        else if (hasRightSideImage && hasLeftSideImage) {
            if (rightSideDownloaded && leftSideDownloaded) {
                if (rightSideDownloaded && issue.hasResourcesForPage(rightThumbnailIndex) && issue.hasResourcesForPage(leftThumbnailIndex))
                    Notifier.removePageDownloadedListener(this);
            }
        }
    }

    @Override
    public void off() {
        isSelected = false;
        updateBorder();
    }

    /**
     * The page indexes are updated before the border, so PageSharingManager is current once the
     * row shows as selected.
     */
    @Override
    public void on() {
        isSelected = true;
        updateSelectedPageIndexes();
        updateBorder();
    }

    /**
     * reset() clears the earlier selection first. For a two-sided row with pages 6 and 7, the
     * manager then holds 6 and 7; a single-image row contributes only its one index.
     */
    private void updateSelectedPageIndexes() {
        PageSharingManager.INSTANCE.reset();
        if(hasSingleImage)
            PageSharingManager.INSTANCE.addSelectedPageIndex(thumbnailIndex);
        else {
            if (hasLeftSideImage)
                PageSharingManager.INSTANCE.addSelectedPageIndex(leftThumbnailIndex);
            if (hasRightSideImage)
                PageSharingManager.INSTANCE.addSelectedPageIndex(rightThumbnailIndex);
        }
    }

    /**
     * All three ids are tried because each layout contains only some of them; ids that are not
     * found return null and are skipped. Both listeners are removed in every case.
     */
    @Override
    public void recycle() {
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        if (imageView != null)
            recycle(imageView);
        imageView = (ImageView) findViewById(R.id.leftImageView);
        if (imageView != null)
            recycle(imageView);
        imageView = (ImageView) findViewById(R.id.rightImageView);
        if (imageView != null)
            recycle(imageView);

        Notifier.removeFileDownloadListener(this);
        Notifier.removePageDownloadedListener(this);
    }


    /**
     * The drawable must be a BitmapDrawable, which setImageBitmap provides. Its bitmap is recycled
     * before the drawable is detached and cleared, so nothing may draw that bitmap afterwards.
     */
    private void recycle(ImageView imageView) {
        if (imageView != null) {
            if (imageView.getDrawable() != null) {
                ((BitmapDrawable) imageView.getDrawable()).getBitmap().recycle();
                imageView.getDrawable().setCallback(null);
            }
            imageView.setImageDrawable(null);
            imageView.getResources().flushLayoutCache();
            imageView.destroyDrawingCache();
        }
    }

    /**
     * Uses LinearLayout params, so the image's parent is expected to be a LinearLayout. The margin
     * is floor(bitmapWidth × density): 100 at density 2.0 gives 200px.
     */
    private void addRightMargin(ThumbnailView r, View thumbnail1) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, (int) Math.floor(r.getBitmapWidth() * container.getContext().getResources().getDisplayMetrics().density), 0);
        params.gravity = Gravity.LEFT;
        thumbnail1.setLayoutParams(params);
    }

    /**
     * The downloaded flags are set here, synchronously, before posting, so the posted removers see
     * them. Each matching side is redrawn on the UI thread unless the activity is finishing.
     */
    @Override
    public void pageDownloaded(String issueId, final int pageIndex) {
        if (!issue.getId().equals(issueId))
            return;
        final Activity activity = (Activity) getContext();
        if (hasRightSideImage && rightThumbnailIndex == pageIndex) {
            rightSideDownloaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        removePageDownloadListener();
                        recycle((ImageView) findViewById(R.id.rightImageView));
                        if (!mThumbnailPageViewController.isContextNull())
                            setThumbnailImageOnImageView(issue, pageIndex, R.id.rightImageView);
                    }
                }
            });
        }
        if (hasLeftSideImage && leftThumbnailIndex == pageIndex) {
            leftSideDownloaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        removePageDownloadListener();
                        recycle((ImageView) findViewById(R.id.leftImageView));
                        if (!mThumbnailPageViewController.isContextNull())
                            setThumbnailImageOnImageView(issue, pageIndex, R.id.leftImageView);
                    }
                }
            });
        }
        if (isSpread && thumbnailIndex == pageIndex) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        removePageDownloadListener();
                        if (!mThumbnailPageViewController.isContextNull())
                            setThumbnailImageOnImageView(issue, pageIndex, R.id.imageView);
                    }
                }
            });
        }
    }
}
