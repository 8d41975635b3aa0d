/*
 * Encrypts UTF-8 text under a per-alias AES key, which secretKey reuses from the Android key store
 * or creates there on first use. After each encrypt the caller must read iv and pass it, with the
 * ciphertext, to AliasDecryptor.
 */
package app.consent2

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Encrypts a text with an AES/GCM key kept under the given alias in the Android key store; the
 * IV of the last encryption is kept in [iv].
 */
class AliasEncryptor {
    var iv: ByteArray = ByteArray(0)
        private set

    fun encrypt(alias: String, text: String): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(alias))
        // Initialising without an IV makes the cipher choose one, so this overwrites the value
        // left by the previous call.
        iv = cipher.iv
        return cipher.doFinal(text.toByteArray(Charsets.UTF_8))
    }

    private fun secretKey(alias: String): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        (keyStore.getEntry(alias, null) as? KeyStore.SecretKeyEntry)?.let { return it.secretKey }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        return generator.generateKey()
    }

    companion object {
        internal const val TRANSFORMATION = "AES/GCM/NoPadding"
        internal const val ANDROID_KEY_STORE = "AndroidKeyStore"
    }
}
