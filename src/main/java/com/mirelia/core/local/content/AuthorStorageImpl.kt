/*
 * Keeps followed authors as one Gson-serialized JSON list of Topic in SharedPreferences under a
 * single key. Every write reads and parses the whole list, changes it in memory and writes it all
 * back.
 */
package com.mirelia.core.local.content

import android.content.Context
import android.content.SharedPreferences
import com.mirelia.core.model.deepsea.Topic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AuthorStorageImpl @Inject constructor(
    private val gson: Gson,
    @ApplicationContext private val context: Context,
    private val prefs: SharedPreferences
) : AuthorStorage {

    override fun getAuthors(): ArrayList<Topic>? {
        // With nothing stored the default is parsed; each caller in this class handles a null
        // result.
        val json = prefs.getString("key_authors", "")
        val author = object : TypeToken<List<Topic>>() {
        }.type
        return gson.fromJson(json, author)
    }

    override fun addAuthorToList(name: String, key: String) {
        val authors = getAuthors() ?: arrayListOf()
        // There is no duplicate check, so adding the same key twice stores two entries.
        authors.add(Topic(id = key, name = name))
        editor.putString("key_authors", gson.toJson(authors)).apply()
    }

    override fun removeAuthorFromList(name: String, key: String) {
        val author = getAuthors()
        if (!author.isNullOrEmpty()) {
            // Removal matches a Topic built from both id and name, so it depends on Topic
            // equality.
            author.remove(Topic(id = key, name = name))
            editor.putString("key_authors", gson.toJson(author)).apply()
        }
    }

    override fun isSubscribedToAuthor(key: String): Boolean =
        getAuthors()?.any { it.id == key } ?: false

    override fun isSubscribedToAllAuthors(keys: List<String>): Boolean {
        val subscribedAuthors = getAuthors()
        // An empty keys list returns true; with nothing stored, any other list returns false.
        return keys.all { authorKey -> subscribedAuthors?.any { it.id == authorKey } ?: false }
    }

    private val editor: SharedPreferences.Editor = prefs.edit()
}
