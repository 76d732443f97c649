/*
 * Groups per-user quota values in one immutable data class; the image size limit is a Long byte
 * count, and every other field is an Int.
 */
package com.solvoro.trainer

data class UserLimits(
    val rounds: Int,
    val userCreatedElements: Int,
    val thirdPartyElements: Int,
    val childElements: Int,
    val childElementsOnSecondLevel: Int,
    val chartElements: Int,
    val topChartElements: Int,
    val statisticsMonth: Int,
    val sessionsPerDay: Int,
    val resultsPerSession: Int,
    val imagesUploadPerDay: Int,
    val imageSizeInBytesLimit: Long,
    val workoutSpotsLimit: Int,
)
