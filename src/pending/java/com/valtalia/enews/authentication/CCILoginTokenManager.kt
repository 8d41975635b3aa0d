package com.valtalia.enews.authentication

enum class CCILoginTokenManager : CCILoginTokenActions {
    INSTANCE;

    override fun saveToken(token: String?) {
        val loginTokenData = CCIAccessStoreData(LOGIN_TOKEN_KEY, token)
        CCIAccessStoreManager.getLocalAccessStore()?.saveData(loginTokenData)
    }

    override fun getToken(): String? {
        val localAccessStore = CCIAccessStoreManager.getLocalAccessStore() ?: return null
        return localAccessStore.getData(LOGIN_TOKEN_KEY)!!.value
    }

    override fun clearToken() {
        CCIAccessStoreManager.getLocalAccessStore()?.clearData(LOGIN_TOKEN_KEY)
    }

    companion object {
        const val LOGIN_TOKEN_KEY = "login_token"
    }
}
