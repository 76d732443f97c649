/*
 * Creates a new GooglePlayInAppReviewManager on each call, built from whatever activity context
 * ContextHolder holds at that moment.
 */
package com.solvoro.trainer.ui.utils

import com.solvoro.trainer.ContextHolder
import com.elnoto.inappreview.InAppReviewDelegate
import com.elnoto.inappreview.googlePlay.GooglePlayInAppReviewInitParams
import com.elnoto.inappreview.googlePlay.GooglePlayInAppReviewManager

fun getReviewManager(): InAppReviewDelegate {
    return GooglePlayInAppReviewManager(GooglePlayInAppReviewInitParams(ContextHolder.activityContext))
}
