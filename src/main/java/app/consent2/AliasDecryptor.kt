/*
 * Turns bytes from AliasEncryptor back into UTF-8 text, using the key stored under the same alias
 * and the IV recorded at encryption.
 */
package app.consent2

import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * Decrypts what [AliasEncryptor] encrypted under the same alias, given its IV.
 */
class AliasDecryptor {
    fun decrypt(alias: String, encrypted: ByteArray, iv: ByteArray): String {
        val keyStore = KeyStore.getInstance(AliasEncryptor.ANDROID_KEY_STORE).apply { load(null) }
        // An alias with no secret key entry makes this cast throw rather than return null.
        val key = (keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry).secretKey
        val cipher = Cipher.getInstance(AliasEncryptor.TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        return String(cipher.doFinal(encrypted), Charsets.UTF_8)
    }
}
