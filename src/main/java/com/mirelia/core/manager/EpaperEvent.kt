/*
 * Models e-paper analytics events as a sealed set of subclasses. Each subclass fixes its event,
 * action, category and name strings and takes only the label and titles it carries. The shared
 * bundle getter turns any subclass into an Android Bundle: the five core strings always go in, and
 * the five optional values are added only when non-null, so each bundle holds just the keys its
 * subclass sets. Every subclass uses the category e_paper.
 */
package com.mirelia.core.manager

import android.os.Bundle

sealed class EpaperEvent {
    protected abstract val event: String
    protected abstract val eventAction: String
    protected abstract val eventCategory: String
    protected abstract val eventLabel: String
    /**
     * Internal, unlike the other fields, so code in the module can read the name itself as well as
     * through bundle.
     */
    internal abstract val eventName: String
    protected abstract val contentTitle: String?
    protected abstract val epaperDate: String?
    protected abstract val epaperTitle: String?
    protected abstract val pagePath: String?
    protected abstract val pageTitle: String?

    internal val bundle: Bundle
        get() {
            // A fresh Bundle is built on each access, so changes to one returned bundle do not
            // affect another.
            val bundle = Bundle()
            bundle.putString("eventCategory", eventCategory)
            bundle.putString("eventAction", eventAction)
            bundle.putString("eventLabel", eventLabel)
            bundle.putString("eventName", eventName)
            bundle.putString("event", event)
            // Page path and title go under snake_case keys, the other optional values under
            // camelCase keys. Example: VirtualPage with label l, path /p, a null page title and
            // content title t adds page_path and contentTitle but no page_title.
            pagePath?.let { bundle.putString("page_path", it) }
            pageTitle?.let { bundle.putString("page_title", it) }
            contentTitle?.let { bundle.putString("contentTitle", it) }
            epaperTitle?.let { bundle.putString("epaperTitle", it) }
            epaperDate?.let { bundle.putString("epaperDate", it) }
            return bundle
        }

    /**
     * The only subclass that carries a page path; the e-paper date and title stay null.
     */
    class VirtualPage(
        override val eventLabel: String,
        override val pagePath: String?,
        override val pageTitle: String?,
        override val contentTitle: String?
    ) : EpaperEvent() {
        override val event = "ai_epaper_virtual_page"
        override val eventAction = "virtual_page"
        override val eventCategory = "e_paper"
        override val eventName = "e_paper_virtual_page"
        override val epaperDate: String? = null
        override val epaperTitle: String? = null
    }

    /**
     * Carries page and content titles but no page path.
     */
    class ArticleOpen(
        override val eventLabel: String,
        override val pageTitle: String?,
        override val contentTitle: String?
    ) : EpaperEvent() {
        override val event = "ai_epaper_article_open"
        override val eventAction = "article_open"
        override val eventCategory = "e_paper"
        override val eventName = "e_paper_article_open"
        override val pagePath: String? = null
        override val epaperDate: String? = null
        override val epaperTitle: String? = null
    }

    /**
     * EpaperOpen and EpaperDownload take the same fields and differ only in their fixed strings.
     */
    class EpaperOpen(
        override val eventLabel: String,
        override val epaperTitle: String?,
        override val epaperDate: String?
    ) : EpaperEvent() {
        override val event = "ai_epaper_epaper_open"
        override val eventAction = "epaper_open"
        override val eventCategory = "e_paper"
        override val eventName = "e_paper_open"
        override val pagePath: String? = null
        override val pageTitle: String? = null
        override val contentTitle: String? = null
    }

    class EpaperDownload(
        override val eventLabel: String,
        override val epaperTitle: String?,
        override val epaperDate: String?
    ) : EpaperEvent() {
        override val event = "ai_epaper_epaper_download"
        override val eventAction = "epaper_download"
        override val eventCategory = "e_paper"
        override val eventName = "e_paper_download"
        override val pagePath: String? = null
        override val pageTitle: String? = null
        override val contentTitle: String? = null
    }

    /**
     * NextPage and PreviousPage carry only a label, so their bundles hold just the five core keys.
     */
    class NextPage(
        override val eventLabel: String
    ) : EpaperEvent() {
        override val event = "ai_epaper_next_page"
        override val eventAction = "next_page_click"
        override val eventCategory = "e_paper"
        override val eventName = "e_paper_next_page"
        override val contentTitle: String? = null
        override val epaperDate: String? = null
        override val epaperTitle: String? = null
        override val pagePath: String? = null
        override val pageTitle: String? = null
    }

    class PreviousPage(
        override val eventLabel: String
    ) : EpaperEvent() {
        override val event = "ai_epaper_previous_page"
        override val eventAction = "previous_page_click"
        override val eventCategory = "e_paper"
        override val eventName = "e_paper_previous_page"
        override val contentTitle: String? = null
        override val epaperDate: String? = null
        override val epaperTitle: String? = null
        override val pagePath: String? = null
        override val pageTitle: String? = null
    }
}
