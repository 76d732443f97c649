// Stand-in for the in-app review library (io.github.sergeimikhailovskii:in-app-review-kmp, here under the
// package the code uses; not served). The store's review service is not rebuilt: an in-app review answers that
// it is not available; the market review opens the app's store page.
package com.elnoto.inappreview

import kotlinx.coroutines.flow.Flow

enum class ReviewCode {
    NO_ERROR,
    NOT_AVAILABLE,
    ERROR,
}

interface InAppReviewDelegate {
    fun init()

    fun requestInAppReview(): Flow<ReviewCode>

    fun requestInMarketReview(): Flow<ReviewCode>
}
