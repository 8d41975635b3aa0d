/*
 * Keeps a single shared toast, so each call cancels the one still shown before showing the new
 * message.
 */
package com.mirelia.util

import android.content.Context
import android.widget.Toast

class ToastHelper {
    companion object{
        private var toast: Toast? = null
        fun showToast(context: Context,text:String,duration:Int){
            toast?.cancel()
            toast = Toast.makeText(context, text, duration)
            toast?.show()
        }
    }

}
