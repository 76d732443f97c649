package com.solvoro.trainer.auth

import io.ktor.http.URLBuilder

class InlinedLatestElementsUrlConfig (private val userId: Long,
                                      private val pageNumber: Int,
                                      private val pageSize: Int
): Function2<URLBuilder,URLBuilder,Unit> {
    /**
     * Only url receives parameters and p2 is ignored. append never replaces, so repeated calls
     * duplicate keys.
     */
    override fun invoke(url: URLBuilder, p2: URLBuilder) {
        url.parameters.append("userId", userId.toString())
        url.parameters.append("pageNumber", pageNumber.toString())
        url.parameters.append("pageSize", pageSize.toString())
    }
}
