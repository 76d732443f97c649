/*
 * Callable that adds paging parameters and an optional relations filter to a URL builder, using
 * the client's pageParameters helper.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.Relation
import io.ktor.http.URLBuilder

internal class FollowingUrlBlock(
	private val apiClient: ApiClientImpl,
	private val page: Int,
	private val pageSize: Int,
	private val relations: List<Relation>,
) : (URLBuilder, URLBuilder) -> Unit {
	override fun invoke(urlBuilder: URLBuilder, it: URLBuilder) {
		with(apiClient) {
			urlBuilder.pageParameters(
				page = page,
				pageSize = pageSize,
			)
		}
		// An empty list adds no parameter; otherwise names are comma-joined, so two relations give
		// one value such as A,B.
		if (relations.isNotEmpty()) {
			urlBuilder.parameters.append("relations", relations.joinToString(",") { it.name })
		}
	}
}
