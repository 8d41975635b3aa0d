/*
 * Declares one method, generateBookmark, which takes no arguments and returns nothing.
 */
package com.valtalia.enews.activities.archive

interface BookmarkGenerator {
        public fun generateBookmark()
}
