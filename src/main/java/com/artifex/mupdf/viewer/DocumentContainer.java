/*
 * Opens a MuPDF document into a MuPDFCore and builds a ReaderView around it, backed by a
 * PageAdapter, whose overridden callbacks forward gestures, page-edge and link events to an
 * optional DocumentEventListener. The constructor sets mDisplayDPI before the view exists, because
 * size changes convert pixels to points with it. On a size change a reflowable document is laid
 * out again at the new size while a fixed one is only refreshed. onDestroy releases page bitmaps
 * and the core, after which getCore returns null.
 */
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.List;

public class DocumentContainer {
    private View previewView;
    private ReaderView mDocView;
    protected int mDisplayDPI;
    private MuPDFCore core;
    private boolean isSpreadPage;
    private DocumentEventListener documentEventListener;
    /**
     * Page size in points and the em value passed to core.layout when a reflowable document is
     * laid out; onSizeChanged replaces width and height, while the em value stays fixed.
     */
    private int mLayoutEM = 10;
    private int mLayoutW = 312;
    private int mLayoutH = 504;

    public DocumentContainer(Context context ,
                             int DisplayDPI,
                             String filePath,
                             int animatorId,
                             boolean layoutInDualPages,
                             boolean linkHighlight,
                             boolean layoutHorizontal,
                             float progressRatio,
                             List<String> pageLabels) {
        mDisplayDPI = DisplayDPI;
        // openFile returns null when opening fails, so the view is still built but its page moves
        // are ignored.
        core = openFile(filePath);
        isSpreadPage = layoutInDualPages;
        mDocView = createReaderView(core, context, animatorId, layoutInDualPages, linkHighlight, layoutHorizontal, progressRatio, pageLabels);
    }

    public DocumentEventListener getDocumentEventListener() {
        return documentEventListener;
    }

    public void setDocumentEventListener(DocumentEventListener documentEventListener) {
        this.documentEventListener = documentEventListener;
    }

    public interface DocumentEventListener {
        void onDocMotion();
        void onReadyToMoveToNextPage();
        void onReadyToMoveToPreviousPage();
        void onDoubleTapOnPage(int pageNumber, String pageType, boolean isHorizontalAnimation, float zoomLevel);
        void onScaleOnPage(int pageNumber, String pageType, boolean isHorizontalAnimation, float zoomLevel);
        void onLinkClicked(HitLinkInfo info);
    }

    /**
     * Catches both exceptions and OutOfMemoryError, printing them and returning null instead of
     * throwing; on success it also stores the new core in the field.
     */
    public MuPDFCore openFile(String path) {
        System.out.println("Trying to open " + path);
        try {
            core = new MuPDFCore(path);
        } catch (Exception e) {
            System.out.println(e);
            return null;
        } catch (java.lang.OutOfMemoryError e) {
            //  out of memory is not an Exception, so we catch it separately.
            System.out.println(e);
            return null;
        }
        return core;
    }

    public ReaderView createReaderView(MuPDFCore core, Context context, int animatorId, boolean spreadPage, boolean linkHighlight, boolean layoutHorizontal, float progressRatio, List<String> pageLabels) {
        mDocView = new ReaderView(context, animatorId, spreadPage, linkHighlight, layoutHorizontal, progressRatio) {
            @Override
            protected void onMoveToChild(int pageNumber) {
                // No core means the file did not open or onDestroy ran, so page moves stop here.
                if (core == null)
                    return;
                super.onMoveToChild(pageNumber);
            }

            @Override
            protected void onLinkClicked(HitLinkInfo link) {
               // Each forwarding callback checks the listener first, so events arriving before
               // setDocumentEventListener, or after it is set to null, are dropped.
               if(documentEventListener!=null){
                   documentEventListener.onLinkClicked(link);
               }
            }

            @Override
            protected void onTapMainDocArea() {
                Log.d("ReaderView", "Got onTapMainDocArea");
            }

            @Override
            protected void onDocMotion() {
                Log.d("ReaderView ","onDocMotion");
                if(documentEventListener!=null){
                    documentEventListener.onDocMotion();
                }
            }

            @Override
            public void onSizeChanged(int w, int h, int ow, int oh) {
                Log.d("ReaderView ","onSizeChanged");
                if (core != null && core.isReflowable()) {
                    // Pixels become points at 72 per inch with integer division; for example a
                    // 1080 px width at 480 DPI gives 1080*72/480 = 162.
                    mLayoutW = w * 72 / mDisplayDPI;
                    mLayoutH = h * 72 / mDisplayDPI;
                    relayoutDocument();
                } else {
                    // Fixed-layout documents keep their pages and only redraw for the new size.
                    refresh(false);
                }
                if (previewView != null) {
                    if(previewView.getVisibility()!=View.INVISIBLE) {
                        previewView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            protected void onReadyToMoveToNextPage() {
                if(documentEventListener!=null){
                    Log.d("ReaderView ","onReadyToMoveToNextPage");
                    documentEventListener.onReadyToMoveToNextPage();
                }
            }

            @Override
            protected void onReadyToMoveToPrevPage() {
                Log.d("ReaderView ","onReadyToMoveToPrevPage");
                if(documentEventListener!=null){
                    documentEventListener.onReadyToMoveToPreviousPage();
                }
            }

            @Override
            protected void onDoubleTapOnPage(int pageNumber, String pageType, boolean isHorizontalAnimation, float zoomLevel) {
                Log.d("ReaderView ","onDoubleTapOnPage");
                if(documentEventListener!=null){
                    documentEventListener.onDoubleTapOnPage(pageNumber,pageType,isHorizontalAnimation,zoomLevel);
                }
            }

            @Override
            protected void onScaleOnPage(int pageNumber, String pageType, boolean isHorizontalAnimation, float zoomLevel) {
                Log.d("ReaderView ","onScaleOnPage");
                if(documentEventListener!=null){
                    documentEventListener.onScaleOnPage(pageNumber,pageType,isHorizontalAnimation,zoomLevel);
                }
            }
        };
        mDocView.setAdapter(new PageAdapter(context, core, pageLabels));
        return mDocView;
    }

    public void relayoutDocument() {
        // core.layout reflows from the current page and returns the index of the page to show
        // afterwards; core must not be null here, which onSizeChanged checks before calling.
        int page = core.layout(mDocView.mCurrent, mLayoutW, mLayoutH, mLayoutEM);
        // Saved history positions refer to page indexes of the old layout, so they are discarded
        // before refreshing and jumping to the new index.
        mDocView.mHistory.clear();
        mDocView.refresh(false);
        mDocView.setDisplayedViewIndex(page);
    }

    public void onDestroy() {
        if (mDocView != null) {
            // Every child is cast to PageView, so the adapter must supply only PageView children.
            mDocView.applyToChildren(new ReaderView.ViewMapper() {
                @Override
                void applyToView(View view) {
                    ((PageView) view).releaseBitmaps();
                }
            });
        }
        if (core != null)
            core.onDestroy();
        // Clearing core makes getCore return null and turns later page moves into no-ops.
        core = null;
        if (previewView != null) {
            previewView = null;
        }
    }

    public MuPDFCore getCore() {
        return core;
    }

    public ReaderView getDocView() {
        return mDocView;

    }

    public void setPreviewView(View previewView) {
        this.previewView = previewView;
    }
}
