package app.consent2

/**
 * Represents the type of content behind a clicked link.
 */
enum class LinkContentType {
    /**
     * Link opening web content.
     */
    WEB_PAGE,
    ACTION_REJECT_ALL,
}
