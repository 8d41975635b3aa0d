/*
 * Keeps an ordered, mutable list of Page objects, addressed by list position or by each page's own
 * index field.
 */
package com.valtalia.enews.model

class PageSpan : Cloneable {

    val pages: MutableList<Page> = mutableListOf()

    /**
     * Shallow copy: the clone shares this same pages list, so edits through either object appear
     * in both.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    fun addAll(other: PageSpan) {
        pages.addAll(other.pages)
    }

    fun size(): Int {
        return pages.size
    }

    fun getPage(index: Int): Page {
        return pages[index]
    }

    fun add(page: Page) {
        pages.add(page)
    }

    fun add(position: Int, page: Page) {
        pages.add(position, page)
    }

    fun clear() {
        pages.clear()
    }

    /**
     * Searches by Page.index rather than list position, returning -1 when no page matches.
     */
    fun getIndex(pageIndex: Int): Int {
        for (i in 0 until pages.size) {
            if (pages[i].index == pageIndex) {
                return i
            }
        }

        return -1
    }

    fun containsSpreads(): Boolean {
        for (page in pages) {

            if (page.isSpread) {
                return true
            }
        }
        return false
    }

    fun remove(position: Int) {
        // Positions at or past the end are silently ignored.
        if (position < pages.size) {
            pages.removeAt(position)
        }
    }

}
