/*
 * Declares a per-publication public config string lookup and supplies a default online article key
 * name.
 */
package com.valtalia.enews.settings

interface IConfigService {

    val ONLINE_ARTICLE_URL_CONFIG_KEY: String
        get() = "onlineArticleURL"

    fun getPublicConfigStringForKey(
        apiEndpointUrl: String,
        publicationId: String,
        key: String
    ): String?

}
