// Stand-in for Firebase In-App Messaging display (com.google.firebase:firebase-inappmessaging-display), not
// served by any registry: the base of a display that the app extends.
package com.google.firebase.inappmessaging.display.internal

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay

abstract class FirebaseInAppMessagingDisplayImpl : FirebaseInAppMessagingDisplay
