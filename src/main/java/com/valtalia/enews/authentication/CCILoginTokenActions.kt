/*
 * Contract to save, read and clear a single login token string.
 */
package com.valtalia.enews.authentication

interface CCILoginTokenActions {
    fun saveToken(token: String?)
    fun getToken(): String?
    fun clearToken()
}
