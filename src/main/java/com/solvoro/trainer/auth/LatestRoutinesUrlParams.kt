/*
 * Holds a user id and paging values and, when invoked, appends them as the userId, pageNumber and
 * pageSize query parameters of the first URLBuilder passed.
 */
package com.solvoro.trainer.auth

import io.ktor.http.URLBuilder

class LatestRoutinesUrlParams(
    private val userId: Long,
    private val pageNumber: Int,
    private val pageSize: Int
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(urlBuilder: URLBuilder, it: URLBuilder) {
        urlBuilder.parameters.append("userId", userId.toString())
        urlBuilder.parameters.append("pageNumber", pageNumber.toString())
        urlBuilder.parameters.append("pageSize", pageSize.toString())
    }
}
