/*
 * Declares suspending operations to save, clear and read Stack lists.
 */
package app.consent.storage

import com.selmemex.mobilesdk.model.Stack

interface StackStorage {

    suspend fun saveStacks(stacks: List<Stack>)

    suspend fun clearStacks()

    suspend fun getStacks(): List<Stack>
}
