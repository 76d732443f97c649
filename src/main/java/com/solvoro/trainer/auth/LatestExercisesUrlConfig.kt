/*
 * Appends userId, pageNumber and pageSize as query parameters to a URLBuilder, for use as the
 * block passed to HttpRequestBuilder.url.
 */
package com.solvoro.trainer.auth

import io.ktor.http.URLBuilder

internal class LatestExercisesUrlConfig (
    private val userId: Long,
    private val pageNumber: Int,
    private val pageSize: Int
): Function2<URLBuilder,URLBuilder,Unit> {

    /**
     * Only url is written and p2 is ignored; append adds values rather than replacing them.
     */
    override fun invoke(url: URLBuilder, p2: URLBuilder) {
        url.parameters.append("userId", userId.toString())
        url.parameters.append("pageNumber", pageNumber.toString())
        url.parameters.append("pageSize", pageSize.toString())
    }

}
