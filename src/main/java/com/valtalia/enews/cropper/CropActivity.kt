/*
 * Loads an image from a Uri passed in the intent extras into a CropImageView, lets the user rotate
 * and crop it, then shows the cropped bitmap and shares it as a PNG written to the cache
 * directory. onCreate reads the extras and registers the crop-complete listener,
 * onCreateOptionsMenu captures the menu items, and onOptionsItemSelected sends each item to crop,
 * rotate, share, cancel or home. The crop listener and cancelCropping toggle the same views and
 * menu items in opposite directions. Sharing goes from the result view's bitmap through saveImage
 * and shareImageUri to a sharing service.
 */
package com.valtalia.enews.cropper

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.protocol.internal.IssueManager
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.enews.sharing.DefaultSharingService
import com.valtalia.enews.sharing.ISharingService
import com.valtalia.enews.sharing.SharingContentType
import com.valtalia.enews.util.AnalyticsHelper
import com.valtalia.enews.util.SystemInformationUtil
import com.valtalia.lib.enews.R
import com.google.android.material.snackbar.Snackbar
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Shows the image selected for cropping.
 * Allows the user to crop the image.
 * Share the cropped image using one of the available methods.
 */
class CropActivity : AppCompatActivity() {
    /**
     * Assigned only when the intent carries ISSUE_ID_KEY, yet shareImageUri reads it, so sharing
     * needs that extra.
     */
    private lateinit var issueId: String
    /**
     * Assigned only when the image Uri extra is present; rotate, crop and cancel all use it.
     */
    private lateinit var cropImageView: CropImageView
    /**
     * Found on the first completed crop rather than in onCreate, so the crop listener checks
     * isInitialized before using it.
     */
    private lateinit var resultImageView: AppCompatImageView
    private lateinit var toolbar: Toolbar

    /**
     * These are nullable because they are only looked up in onCreateOptionsMenu; until then the
     * safe calls skip any visibility change.
     */
    private var cropMenuItem: MenuItem? = null
    private var cancelMenuItem: MenuItem? = null
    private var shareMenuItem:MenuItem? = null

    private var leftRotateMenuItem:MenuItem? = null
    private var rightRotateMenuItem:MenuItem? = null

    /**
     * Defaults to PAGE and is replaced only when the matching extra is present.
     */
    private var parentContentType:String = PARENT_CONTENT_TYPE_PAGE
    private var cropImageUri:Uri? = null
    private var parentContentId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.crop_activity)

        toolbar = findViewById(R.id.crop_toolbar)
        setSupportActionBar(toolbar)

        // Without extras no view is bound and no ids are read, so the lateinit fields stay
        // unassigned.
        if (intent != null && intent.extras!=null) {
            intent.extras?.let {

                // The path to the image to crop is received as a Uri string.
                // Using the Uri, cropImageView.setImageUriAsync loads the image in a background task.
                it.getString(CROPPED_IMAGE_URI_KEY)?.also {hex ->
                    cropImageUri = Uri.parse(hex)
                    cropImageView = findViewById(R.id.crop_image_view)

                    cropImageView.run {

                        // The !! cannot fail here, since cropImageUri was set just above; the
                        // image loads in the background.
                        setImageUriAsync(cropImageUri!!)

                        // Fires when getCroppedImageAsync from doCropImage finishes; it hides crop
                        // and rotate, shows share and cancel, and swaps the crop view for the
                        // result view.
                        setOnCropImageCompleteListener { view, _ ->

                            var bitmap:Bitmap? = null
                            bitmap = view.croppedImage

                            cropMenuItem?.isVisible = false
                            shareMenuItem?.isVisible = true
                            cancelMenuItem?.isVisible = true
                            leftRotateMenuItem?.isVisible = false
                            rightRotateMenuItem?.isVisible = false

                            view.visibility = View.GONE


                            // The first completion finds and caches the view; later completions,
                            // after cancelCropping, reuse it.
                            if (this@CropActivity::resultImageView.isInitialized) {
                                resultImageView.visibility = View.VISIBLE
                                resultImageView.setImageBitmap(bitmap)
                            } else {
                                val newResultImageView = this@CropActivity.findViewById<AppCompatImageView>(R.id.result_image_view)
                                newResultImageView.visibility = View.VISIBLE
                                newResultImageView.setImageBitmap(bitmap)

                                resultImageView = newResultImageView
                            }

                            reportCropEvent(CCIEventActionEnum.CCIEventActionEmbedKitCropComplete)
                        }
                    }

                }

                // Each extra is copied only if present, so a missing one leaves its default or
                // unset value.
                if(it.getString(ISSUE_ID_KEY) != null)
                    issueId = it.getString(ISSUE_ID_KEY)!!
                if(it.getString(PARENT_CONTENT_TYPE_KEY) != null)
                    parentContentType = it.getString(PARENT_CONTENT_TYPE_KEY)!!
                if(it.getString(PARENT_CONTENT_ID_KEY) != null)
                    parentContentId = it.getString(PARENT_CONTENT_ID_KEY)


            }
        }
    }

    /**
     * Keeps references to the menu items so the crop listener and cancelCropping can toggle them
     * later, and swaps in a custom home indicator when the settings enable it.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.crop_menu, menu)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            if(CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isShowCustomHomeButton) {
                setHomeAsUpIndicator(R.drawable.home_icon_with_tint)
            }
        }

        menu?.apply {
            leftRotateMenuItem = findItem(R.id.rotate_left_image)
            rightRotateMenuItem = findItem(R.id.rotate_right_image)
            cropMenuItem = findItem(R.id.crop_image)
            shareMenuItem = findItem(R.id.page_image_share)
            cancelMenuItem = findItem(R.id.cancel_crop_image)
        }


        return true
    }

    /**
     * Handles click events for menu items.
     *
     * @param item The menu item that was clicked.
     * @return always true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The result from super is ignored; any item, known or not, returns true.
        super.onOptionsItemSelected(item)

        when {
            item.itemId == R.id.crop_image -> doCropImage()

            item.itemId == R.id.page_image_share -> {
                doShareImg()
                reportCropEvent(CCIEventActionEnum.CCIEventActionEmbedKitCropShareButtonClick)
            }
            item.itemId == R.id.cancel_crop_image -> cancelCropping()
            item.itemId == R.id.rotate_left_image -> {
                rotateImage(false)
                reportCropEvent(CCIEventActionEnum.CCIEventActionEmbedKitCropRotateCounterclockwiseButtonClick)
            }
            item.itemId == R.id.rotate_right_image -> {
                rotateImage(true)
                reportCropEvent(CCIEventActionEnum.CCIEventActionEmbedKitCropRotateClockwiseButtonClick)
            }

            // The home arrow behaves like back and also reports an analytics event.
            item.itemId == android.R.id.home -> {
                onBackPressed()
                reportCropEvent(CCIEventActionEnum.CCIEventActionEmbedKitCropBackButtonClick)
            }
        }

        return true
    }

    /**
     * Undoes the crop listener's view and menu changes; the crop view still holds the loaded image
     * with its rotations, so the user can crop again. It relies on resultImageView having been set
     * by a completed crop.
     */
    private fun cancelCropping() {
        resultImageView.visibility = View.GONE
        cropImageView.visibility = View.VISIBLE

        cropMenuItem?.isVisible = true
        shareMenuItem?.isVisible = false
        cancelMenuItem?.isVisible = false
        leftRotateMenuItem?.isVisible = true
        rightRotateMenuItem?.isVisible = true


    }

    /**
     * The cast holds because the crop listener fills this view with setImageBitmap.
     */
    private fun doShareImg() {
        val bitmap = (resultImageView.drawable as BitmapDrawable).bitmap
        shareImageUri(saveImage(bitmap))
    }

    /**
     * Each call turns the image a quarter turn, for example two left turns give -90 + -90 = -180
     * degrees.
     */
    private fun rotateImage(goRight: Boolean) {
        val angle = if (goRight) 90 else -90
        cropImageView.rotateImage(angle)
    }

    /**
     * Returns at once; the cropped bitmap arrives in the listener set in onCreate.
     */
    private  fun doCropImage() {
        cropImageView.getCroppedImageAsync()
    }

    /**
     * Each share writes to the same cache/images/shared_image.png, overwriting the previous one;
     * Bitmap.compress ignores the quality value 90 for PNG. On IOException it logs and returns
     * null.
     */
    private fun saveImage(image: Bitmap): Uri? {
        //TODO - Should be processed in another thread
        val imagesFolder = File(cacheDir, "images")
        var uri: Uri? = null
        try {
            imagesFolder.mkdirs()
            val file = File(imagesFolder, "shared_image.png")
            val stream = FileOutputStream(file)
            image.compress(Bitmap.CompressFormat.PNG, 90, stream)
            stream.flush()
            stream.close()
            // The FileProvider authority is the package name followed by .provider.
            uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        } catch (e: IOException) {
            Log.d(TAG, "IOException while trying to write file for sharing: " + e.message)
        }
        return uri
    }

    /**
     * Uses the first registered ISharingService, or DefaultSharingService when none is listed, and
     * shares the Uri with the issue's current page as PAGE_CROP. A null Uri or an issue not found
     * by issueId shows a snackbar instead.
     */
    private fun shareImageUri(uri: Uri?) {
        if (uri != null) {
            val serviceList = ExternalLibServiceHandler.INSTANCE.getLibServiceListOfType(ISharingService::class.java)
            val service = serviceList?.firstOrNull() ?: DefaultSharingService()
            val issueManager = IssueManager.getInstance()
            val issue = issueManager.get(this.issueId)

            issue?.apply {
                service.doShare(this@CropActivity, this, this.currentPage, uri, SharingContentType.PAGE_CROP)
            } ?: run {
                showErrorMessage(resources.getString(R.string.not_able_to_share))
            }
        } else {
            showErrorMessage(resources.getString(R.string.not_able_to_share))
        }
    }


    fun showErrorMessage(msg: String) {
        // The snackbar is anchored to the root of the window's decor view.
        val view = this@CropActivity.window.decorView.rootView
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
    }


    /**
     * Every crop event uses the page-view context, the label Crop and a value of 0.
     */
    private fun reportCropEvent(action: CCIEventActionEnum) {
        AnalyticsHelper.reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, action, SystemInformationUtil.getEnvironmentInformation(this), "Crop", 0f)
    }

    /**
     * Intent extra keys; PARENT_CONTENT_ID_KEY maps to CONTENT_ID, so callers must use the
     * constant, not its name.
     */
    companion object {
        val TAG = "CropActivity"
        val ISSUE_ID_KEY = "ISSUE_ID"
        val CROPPED_IMAGE_URI_KEY = "CROPPED_IMAGE_URI"
        val PARENT_CONTENT_TYPE_KEY = "PARENT_CONTENT_TYPE"
        val PARENT_CONTENT_TYPE_PAGE = "PAGE"

        val PARENT_CONTENT_ID_KEY = "CONTENT_ID"

    }
}
