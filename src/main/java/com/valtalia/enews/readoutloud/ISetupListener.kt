/*
 * Reports whether speech engine setup ended in success or failure.
 */
package com.valtalia.enews.readoutloud

interface ISetupListener {
    fun onSetupFinish(isSuccess: Boolean)
}
