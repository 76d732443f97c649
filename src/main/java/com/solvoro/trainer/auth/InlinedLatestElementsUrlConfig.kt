package com.solvoro.trainer.auth

import io.ktor.http.URLBuilder

class InlinedLatestElementsUrlConfig (private val userId: Long,
                                      private val pageNumber: Int,
                                      private val pageSize: Int
): Function2<URLBuilder,URLBuilder,Unit> {
    /**
     * Only p1 receives parameters and p2 is ignored. append never replaces, so repeated calls
     * duplicate keys.
     */
    override fun invoke(p1: URLBuilder, p2: URLBuilder) {
        p1.parameters.append("userId", userId.toString())
        p1.parameters.append("pageNumber", pageNumber.toString())
        p1.parameters.append("pageSize", pageSize.toString())
    }
}
