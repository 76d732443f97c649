/*
 * Appends the query parameters for a manager's workout-spot listing to a URLBuilder.
 * appendWorkoutSpotUrl wraps its arguments in ManagerWorkoutSpotsUrlParams and invokes it with the
 * same builder as both arguments. Only the first argument is written to.
 */
package com.solvoro.trainer.auth

import io.ktor.http.URLBuilder

private class ManagerWorkoutSpotsUrlParams(
    private val userId: Long?,
    private val minLat: Double?,
    private val maxLat: Double?,
    private val minLon: Double?,
    private val maxLon: Double?,
    private val state: Int?,
    private val isVerified: Boolean?,
    private val equipment: List<String>?,
    private val pageNumber: Int,
    private val pageSize: Int,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        current: URLBuilder,
    ) {
        // Each nullable filter is added only when set, so a null filter leaves no key at all.
        userId?.let { builder.parameters.append("userId", it.toString()) }
        minLat?.let { builder.parameters.append("minLat", it.toString()) }
        maxLat?.let { builder.parameters.append("maxLat", it.toString()) }
        minLon?.let { builder.parameters.append("minLon", it.toString()) }
        maxLon?.let { builder.parameters.append("maxLon", it.toString()) }
        state?.let { builder.parameters.append("state", it.toString()) }
        isVerified?.let { builder.parameters.append("isVerified", it.toString()) }
        // Each item adds its own "equipment" entry: ["bar", "rings"] gives
        // equipment=bar&equipment=rings. An empty list adds nothing.
        equipment?.forEach {
            builder.parameters.append("equipment", it)
        }
        // Paging is always sent, and append adds values without replacing existing ones, so
        // invoking twice repeats every key.
        builder.parameters.append("pageNumber", pageNumber.toString())
        builder.parameters.append("pageSize", pageSize.toString())
    }
}

/**
 * Adds the manager listing's filters and paging to this URL.
 */
internal fun URLBuilder.appendWorkoutSpotUrl(
    userId: Long?,
    minLat: Double?,
    maxLat: Double?,
    minLon: Double?,
    maxLon: Double?,
    state: Int?,
    isVerified: Boolean?,
    equipment: List<String>?,
    pageNumber: Int,
    pageSize: Int,
) = ManagerWorkoutSpotsUrlParams(userId, minLat, maxLat, minLon, maxLon, state, isVerified, equipment, pageNumber, pageSize)(this, this)
