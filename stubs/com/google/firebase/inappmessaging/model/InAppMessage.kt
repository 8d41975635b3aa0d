// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging), not served by any
// registry: a message and the parts of a modal message the app shows.
package com.google.firebase.inappmessaging.model

import android.graphics.Bitmap

/**
 * Firebase's messages also carry campaign metadata, a message type and colours, which this stub
 * leaves out.
 */
abstract class InAppMessage

class ModalMessage(
    val title: Text,
    val body: Text?,
    val imageData: ImageData?,
    val action: Action?,
) : InAppMessage()

class Text(val text: String?)

class ImageData(val imageUrl: String, val bitmapData: Bitmap?)

class Action(val actionUrl: String?, val button: Button?)

class Button(val text: Text)
