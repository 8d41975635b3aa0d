package com.mirelia.views.parallax

/**
 * Implemented by list items that move content according to their distance from the list center.
 */
interface ParallaxAware {
    /**
     * Receives the item's vertical offset relative to the center of the list.
     *
     * @param verticalParallax 0 means centered
     */
    fun setVerticalParallax(verticalParallax: Float)
}
