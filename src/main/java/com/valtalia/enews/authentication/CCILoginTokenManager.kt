/*
 * Singleton that keeps the login token under one fixed key in the shared local access store held
 * by CCIAccessStoreManager. While that store is unset, saving and clearing do nothing and reading
 * returns null.
 */
package com.valtalia.enews.authentication

enum class CCILoginTokenManager : CCILoginTokenActions {
    INSTANCE;

    override fun saveToken(token: String?) {
        val loginTokenData = CCIAccessStoreData(LOGIN_TOKEN_KEY, token)
        CCIAccessStoreManager.INSTANCE.localAccessStore?.saveData(loginTokenData)
    }

    override fun getToken(): String? {
        val localAccessStore = CCIAccessStoreManager.INSTANCE.localAccessStore ?: return null
        return localAccessStore.getData(LOGIN_TOKEN_KEY)!!.value
    }

    override fun clearToken() {
        CCIAccessStoreManager.INSTANCE.localAccessStore?.clearData(LOGIN_TOKEN_KEY)
    }

    companion object {
        const val LOGIN_TOKEN_KEY = "login_token"
    }
}
