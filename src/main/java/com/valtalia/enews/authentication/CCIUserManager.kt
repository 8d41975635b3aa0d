/*
 * Keeps the logged-in user's profile in the shared local access store, one key per field, and
 * rebuilds it from those keys on every read, so the singleton caches nothing. A user counts as
 * present only when a stored email or user ID is non-empty, and the login checks, the permission
 * check and clearing all rest on that test. With no local store set, saves are skipped and reads
 * find no user.
 */
package com.valtalia.enews.authentication

private const val USER_PASS_KEY = "user_pass"
private const val USER_ID_KEY = "user_id"
private const val USER_NAME_KEY = "user_full_name"
private const val USER_EMAIL_KEY = "user_email"
private const val USER_PERMISSIONS_KEY = "user_permissions"
private const val USER_IS_SUPER_USER = "user_is_super_user"

enum class CCIUserManager {
    INSTANCE;

    /**
     * The super-user flag is always written, as "true" or "false"; each other field is written
     * only when non-null, so a null field leaves any earlier stored value in place.
     */
    fun setLoggedInUserInfo(userInfo: CCIUserInfo) {
        CCIAccessStoreManager.INSTANCE.localAccessStore?.saveData(CCIAccessStoreData(USER_IS_SUPER_USER, userInfo.isSuperUser.toString()))
        userInfo.userId?.let {
            saveLoggedInUserId(it)
        }
        userInfo.password?.let {
            saveLoggedInUserPass(it)
        }
        userInfo.fullName?.let {
            CCIAccessStoreManager.INSTANCE.localAccessStore?.saveData(CCIAccessStoreData(USER_NAME_KEY, userInfo.fullName))
        }
        userInfo.email?.let {
            CCIAccessStoreManager.INSTANCE.localAccessStore?.saveData(CCIAccessStoreData(USER_EMAIL_KEY, userInfo.email))
        }
        userInfo.permissions?.let {
            saveLoggedInUserPermissions(userInfo.permissions)
        }
    }

    fun saveLoggedInUserId(userId: String?) {
        CCIAccessStoreManager.INSTANCE.localAccessStore?.saveData(CCIAccessStoreData(USER_ID_KEY, userId))
    }

    fun saveLoggedInUserPass(userPass: String?) {
        CCIAccessStoreManager.INSTANCE.localAccessStore?.saveData(CCIAccessStoreData(USER_PASS_KEY, userPass))
    }

    private fun saveLoggedInUserPermissions(userPermissions: Set<String>) {
        CCIAccessStoreManager.INSTANCE.localAccessStore?.saveSetData(USER_PERMISSIONS_KEY, userPermissions)
    }

    fun getLoggedInUserPermissions(): Set<String>? {
        return CCIAccessStoreManager.INSTANCE.localAccessStore?.getSetData(USER_PERMISSIONS_KEY)
    }

    /**
     * Nothing is removed unless a user is recognised; when one is, the profile fields and the
     * login token are dropped together.
     */
    fun clearLoggedInUserInfo() {
        getLoggedInUserInfo()?.let {
            CCIAccessStoreManager.INSTANCE.localAccessStore?.clearData(USER_EMAIL_KEY)
            CCIAccessStoreManager.INSTANCE.localAccessStore?.clearData(USER_NAME_KEY)
            CCIAccessStoreManager.INSTANCE.localAccessStore?.clearData(USER_ID_KEY)
            CCIAccessStoreManager.INSTANCE.localAccessStore?.clearData(USER_PASS_KEY)
            CCIAccessStoreManager.INSTANCE.localAccessStore?.clearData(USER_IS_SUPER_USER)
            CCILoginTokenManager.INSTANCE.clearToken()
        }
    }
    fun getLoggedInUserInfo(): CCIUserInfo? {
        val email: String? = CCIAccessStoreManager.INSTANCE.localAccessStore?.getData(USER_EMAIL_KEY)?.value
        val userName: String? = CCIAccessStoreManager.INSTANCE.localAccessStore?.getData(USER_NAME_KEY)?.value
        val userId: String? = CCIAccessStoreManager.INSTANCE.localAccessStore?.getData(USER_ID_KEY)?.value
        val pass: String? = CCIAccessStoreManager.INSTANCE.localAccessStore?.getData(USER_PASS_KEY)?.value
        val permissions = getLoggedInUserPermissions()
        // A missing flag reads as null and toBoolean turns it into false; only a stored "true", in
        // any letter case, gives true.
        val isSuperUser = CCIAccessStoreManager.INSTANCE.localAccessStore?.getData(USER_IS_SUPER_USER)?.value.toBoolean()
        val userInfoBuilder = CCIUserInfo.UserInfoBuilder()
        if (!email.isNullOrEmpty()) {
            userInfoBuilder.email(email)
        }
        userInfoBuilder.superUser(isSuperUser)
        permissions?.let {
            userInfoBuilder.permissions(permissions)
        }

        userId?.let {
            userInfoBuilder.userId(userId)
        }
        userName?.let {
            userInfoBuilder.fullName(userName)
        }
        pass?.let {
            userInfoBuilder.passWord(pass)
        }

        // For example a stored user ID "42" with no email still yields a user, while an empty
        // email and empty ID give null even if a name or password is stored.
        return if ((!email.isNullOrEmpty()) || (!userId.isNullOrEmpty())) userInfoBuilder.build() else null
    }

    fun hasUserLoggedIn() : Boolean{
        return getLoggedInUserInfo() != null || hasSuperUserLoggedIn()
    }
    
    fun hasSuperUserLoggedIn() : Boolean {
        // True only when a user is recognised and the stored flag reads true.
        return getLoggedInUserInfo()?.let { 
            getLoggedInUserInfo()?.isSuperUser == true
        }?: false
    }
    
    /**
     * A super user passes every check; otherwise the ID must be in the stored permission set, and
     * a missing or empty set denies everything.
     */
    fun userHasPermission(permissionId: String): Boolean {
        if (hasSuperUserLoggedIn()) return true
        if (hasUserLoggedIn()) {
            val permissions = getLoggedInUserPermissions()
            permissions?.let {
                if (permissions.isEmpty()) return false
                return  permissions.contains(permissionId)
            }?: kotlin.run {
                return  false
            }
        } else return false
    }
}
