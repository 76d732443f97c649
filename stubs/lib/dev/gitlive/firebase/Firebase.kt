// Stand-in for dev.gitlive firebase-app (Firebase and initialize): the sign-in service is not rebuilt. The
// served JVM library would call Google's servers and leaves members the app calls unimplemented; this keeps
// the app context, where the signed-in user of the auth stand-in (auth/FirebaseAuth.kt) is kept between starts.
package dev.gitlive.firebase

import android.content.Context

object Firebase {
    internal var context: Context? = null
}

fun Firebase.initialize(context: Context) {
    this.context = context.applicationContext
}
