/*
 * Holds shared request codes and the string keys under which user id, password, name, email,
 * permissions and the super-user flag are stored.
 */
package com.valtalia.enews.authentication

interface CCIAccessConstants {
    companion object{
        const val CREDENTIAL_READ_REQ         :Int = 6;
        const val CREDENTIAL_SAVE_REQ         :Int = 5;

        const val USER_INFO_ID                :String = "user_id";
        const val USER_INFO_PASS              :String = "user_pass";
        const val USER_INFO_FULL_NAME_KEY     :String = "user_full_name";
        const val USER_INFO_EMAIL_KEY         :String = "user_email";
        const val USER_INFO_PERMISSIONS       :String = "user_permissions";
        const val USER_IS_SUPER_USER_KEY      :String = "user_is_super_user";
    }
}
