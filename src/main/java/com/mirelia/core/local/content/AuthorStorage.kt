/*
 * Contract for a locally kept list of subscribed authors, each stored as a Topic whose id is the
 * author key.
 */
package com.mirelia.core.local.content

import com.mirelia.core.model.deepsea.Topic

interface AuthorStorage {

    fun getAuthors(): ArrayList<Topic>?

    fun addAuthorToList(name: String, key: String)

    fun removeAuthorFromList(name: String, key: String)

    fun isSubscribedToAuthor(key: String): Boolean

    fun isSubscribedToAllAuthors(keys: List<String>): Boolean
}
