package com.solvoro.trainer.ui.utils

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.data.SessionsHolder
import com.solvoro.trainer.utils.FirebaseLogger
import com.elnoto.inappreview.InAppReviewDelegate
import com.elnoto.inappreview.ReviewCode
import kotlinx.coroutines.flow.Flow

/**
 * The store's review manager of the platform.
 */
expect fun getReviewManager(): InAppReviewDelegate

class InAppReview {

    private val sessionsToAskReview = 10

    /**
     * Created and initialised on the first request; needToAskReview never touches it.
     */
    private val reviewManager: InAppReviewDelegate by lazy {
        getReviewManager().apply { init() }
    }

    fun requestInAppReview(): Flow<ReviewCode> {
        // The review is marked as asked before the flow is even collected, so a failed or
        // cancelled review still stops further prompts.
        onReviewAsked()
        FirebaseLogger.rateApp()
        return reviewManager.requestInAppReview()
    }

    fun requestInMarketReview(): Flow<ReviewCode> {
        onReviewAsked()
        FirebaseLogger.rateApp()
        return reviewManager.requestInMarketReview()
    }

    fun onRefusedReview() {
        // A refusal also counts as asked, so needToAskReview stops offering the review too.
        onReviewAsked()
        FirebaseLogger.refusedRateApp()
    }

    fun needToAskReview(sessionsHolder: SessionsHolder): Boolean {
        val sessions = sessionsHolder.sessions.value
        if (sessions.size < sessionsToAskReview) return false
        val askedReview = PersistentState().reviewAsked
        if (askedReview) return false
        val lastSession = sessions.lastOrNull() ?: return false
        // Offer only when the newest session is dated today.
        return DateTimeUtils.localDate(lastSession.datetime) == DateTimeUtils.today()
    }

    private fun onReviewAsked() {
        PersistentState().onReviewAsked()
    }
}
