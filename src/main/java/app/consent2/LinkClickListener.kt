package app.consent2

/**
 * Listener used to handle click events on links.
 */
fun interface LinkClickListener {
    /**
     * contentType tells whether content is a page to open or an action to run.
     */
    fun onLinkClick(content: String, contentType: LinkContentType)
}
