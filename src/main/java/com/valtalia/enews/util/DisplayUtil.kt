package com.valtalia.enews.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display
import android.view.View

object DisplayUtil {

    // Screen width and height

    @JvmStatic
    fun getWidth(display: Display): Int {

        val point = Point()
        display.getSize(point)

        return point.x
    }

    @JvmStatic
    fun getHeight(display: Display): Int {

        val point = Point()
        display.getSize(point)

        return point.y
    }


    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param pDisplayMetrics
     * A [DisplayMetrics]
     *
     * @param pDp
     * A value in dp (Device independent pixels) unit. Which we need to convert into pixels
     *
     * @return int which is equivalent to given dp value in pixels.
     */
    @JvmStatic
    fun getPixelFromDP(pDisplayMetrics: DisplayMetrics, pDp: Int):Int {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at 1.5 is 15.5 and
        // gives 15.
        return (pDp * pDisplayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun takeViewSnapShot(view: View): Bitmap {
        // Each side falls back to 1000 when its own measured size is not positive.
        val b = Bitmap.createBitmap(if (view.width<=0) 1000 else view.width, if (view.height<=0) 1000 else view.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        // Draws the view's current state into the bitmap without laying it out first.
        view.draw(c)
        return b
    }
}
