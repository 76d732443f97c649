// Stand-in for the Google Play side of the in-app review library (here under the package the code uses; not
// served). Play's review service is not rebuilt: an in-app review answers NOT_AVAILABLE; the market review opens
// the app's page in the store app.
package com.elnoto.inappreview.googlePlay

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elnoto.inappreview.InAppReviewDelegate
import com.elnoto.inappreview.ReviewCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GooglePlayInAppReviewInitParams(val activity: Context?)

class GooglePlayInAppReviewManager(private val params: GooglePlayInAppReviewInitParams) : InAppReviewDelegate {
    override fun init() = Unit

    override fun requestInAppReview(): Flow<ReviewCode> = flow { emit(ReviewCode.NOT_AVAILABLE) }

    override fun requestInMarketReview(): Flow<ReviewCode> = flow {
        val context = params.activity
        if (context == null) {
            emit(ReviewCode.ERROR)
            return@flow
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        emit(
            try {
                context.startActivity(intent)
                ReviewCode.NO_ERROR
            } catch (_: ActivityNotFoundException) {
                ReviewCode.ERROR
            }
        )
    }
}
