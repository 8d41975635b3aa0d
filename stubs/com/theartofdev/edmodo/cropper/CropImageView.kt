// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), not served by any registry:
// a view that holds a bitmap, shows it fitted into the view with a crop rectangle the user moves (drag inside)
// or resizes (drag near an edge or corner), rotates it, and crops the bitmap to the chosen rectangle.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.roundToInt

class CropImageView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun interface OnCropImageCompleteListener {
        fun onCropImageComplete(view: CropImageView, result: CropResult)
    }

    /** The crop's outcome; the app reads the cropped image from the view (croppedImage). */
    class CropResult

    private val mainHandler = Handler(Looper.getMainLooper())
    private var bitmap: Bitmap? = null
    private var onCropImageCompleteListener: OnCropImageCompleteListener? = null

    /** The crop rectangle, in bitmap pixels. */
    private val cropRect = RectF()

    /** Where the bitmap is drawn in the view. */
    private val imageRect = RectF()
    private val shadePaint = Paint().apply { color = Color.argb(119, 0, 0, 0) }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val touchSlop = 24 * resources.displayMetrics.density
    private var dragEdges = 0
    private var lastX = 0f
    private var lastY = 0f

    fun setImageUriAsync(uri: Uri) {
        EXECUTOR.execute {
            val loaded = try {
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            mainHandler.post { setImageBitmap(loaded) }
        }
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        if (bitmap != null) cropRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        else cropRect.setEmpty()
        invalidate()
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        onCropImageCompleteListener = listener
    }

    /** Turns the image by the given degrees, clockwise when positive; the crop rectangle is reset to it all. */
    fun rotateImage(degrees: Int) {
        val source = bitmap ?: return
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true))
    }

    /** The image cut to the crop rectangle; null without an image. */
    val croppedImage: Bitmap?
        get() {
            val source = bitmap ?: return null
            val rect = croppedRect() ?: return null
            return Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height())
        }

    private fun croppedRect(): Rect? {
        val source = bitmap ?: return null
        val rect = Rect(
            cropRect.left.roundToInt().coerceIn(0, source.width - 1),
            cropRect.top.roundToInt().coerceIn(0, source.height - 1),
            cropRect.right.roundToInt().coerceIn(1, source.width),
            cropRect.bottom.roundToInt().coerceIn(1, source.height),
        )
        return if (rect.width() > 0 && rect.height() > 0) rect else null
    }

    /** Tells the listener, on the main thread, that the crop is done. */
    fun getCroppedImageAsync() {
        // Nothing is cropped here and the CropResult is empty, unlike the library, which crops off
        // the main thread and hands the cropped bitmap to the listener inside the CropResult.
        mainHandler.post { onCropImageCompleteListener?.onCropImageComplete(this, CropResult()) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        val availableWidth = (width - paddingLeft - paddingRight).toFloat()
        val availableHeight = (height - paddingTop - paddingBottom).toFloat()
        if (availableWidth <= 0 || availableHeight <= 0) return
        val scale = minOf(availableWidth / source.width, availableHeight / source.height)
        val drawnWidth = source.width * scale
        val drawnHeight = source.height * scale
        val left = paddingLeft + (availableWidth - drawnWidth) / 2
        val top = paddingTop + (availableHeight - drawnHeight) / 2
        imageRect.set(left, top, left + drawnWidth, top + drawnHeight)
        canvas.drawBitmap(source, null, imageRect, null)
        val crop = toView(cropRect)
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, crop.top, shadePaint)
        canvas.drawRect(imageRect.left, crop.bottom, imageRect.right, imageRect.bottom, shadePaint)
        canvas.drawRect(imageRect.left, crop.top, crop.left, crop.bottom, shadePaint)
        canvas.drawRect(crop.right, crop.top, imageRect.right, crop.bottom, shadePaint)
        canvas.drawRect(crop, borderPaint)
    }

    private fun scale(): Float = bitmap?.let { if (it.width == 0) 0f else imageRect.width() / it.width } ?: 0f

    private fun toView(rect: RectF): RectF {
        val scale = scale()
        return RectF(
            imageRect.left + rect.left * scale, imageRect.top + rect.top * scale,
            imageRect.left + rect.right * scale, imageRect.top + rect.bottom * scale,
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val source = bitmap ?: return false
        val scale = scale()
        if (scale <= 0f) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val crop = toView(cropRect)
                dragEdges = 0
                if (abs(event.x - crop.left) < touchSlop) dragEdges = dragEdges or LEFT
                if (abs(event.x - crop.right) < touchSlop) dragEdges = dragEdges or RIGHT
                if (abs(event.y - crop.top) < touchSlop) dragEdges = dragEdges or TOP
                if (abs(event.y - crop.bottom) < touchSlop) dragEdges = dragEdges or BOTTOM
                if (dragEdges == 0 && !crop.contains(event.x, event.y)) return false
                lastX = event.x
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (event.x - lastX) / scale
                val dy = (event.y - lastY) / scale
                lastX = event.x
                lastY = event.y
                val minSize = touchSlop / scale
                val w = source.width.toFloat()
                val h = source.height.toFloat()
                if (dragEdges == 0) {
                    val moveX = dx.coerceIn(-cropRect.left, w - cropRect.right)
                    val moveY = dy.coerceIn(-cropRect.top, h - cropRect.bottom)
                    cropRect.offset(moveX, moveY)
                } else {
                    if (dragEdges and LEFT != 0) cropRect.left = (cropRect.left + dx).coerceIn(0f, maxOf(0f, cropRect.right - minSize))
                    if (dragEdges and RIGHT != 0) cropRect.right = (cropRect.right + dx).coerceIn(minOf(cropRect.left + minSize, w), w)
                    if (dragEdges and TOP != 0) cropRect.top = (cropRect.top + dy).coerceIn(0f, maxOf(0f, cropRect.bottom - minSize))
                    if (dragEdges and BOTTOM != 0) cropRect.bottom = (cropRect.bottom + dy).coerceIn(minOf(cropRect.top + minSize, h), h)
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    private companion object {
        const val LEFT = 1
        const val RIGHT = 2
        const val TOP = 4
        const val BOTTOM = 8
        val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
