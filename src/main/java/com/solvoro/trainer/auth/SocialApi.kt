/*
 * Declares the suspending social calls: user lookup and search, following and follow requests,
 * relations, feeds, sessions, statistics and global posts. Most list calls take a page number and
 * a page size. The feeds differ in what anchors that paging. The subscriber feed also takes
 * totalItems and an optional position, and the global feed takes an optional from instant. The
 * user feed takes only a user id with the page arguments. Calls that change state take the other
 * user's id or a post id and mostly return a response DTO.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.ApproveFollowResponseDto
import com.solvoro.trainer.api.social.CancelFollowResponseDto
import com.solvoro.trainer.api.social.CreateGlobalPostRequest
import com.solvoro.trainer.api.social.DeclineFollowResponseDto
import com.solvoro.trainer.api.social.FollowResponseDto
import com.solvoro.trainer.api.social.FollowersDto
import com.solvoro.trainer.api.social.FollowingDto
import com.solvoro.trainer.api.social.IncomingFollowRequestsDto
import com.solvoro.trainer.api.social.OutgoingFollowRequestsDto
import com.solvoro.trainer.api.social.Relation
import com.solvoro.trainer.api.social.SocialRelationDto
import com.solvoro.trainer.api.social.SubscriberFeedDto
import com.solvoro.trainer.api.social.UnfollowUserResponseDto
import com.solvoro.trainer.api.social.UpdateRelationDto
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.api.social.UserSearchResponse
import com.solvoro.trainer.api.social.UserSessionsResponse
import com.solvoro.trainer.api.social.UserStatisticsDto
import com.solvoro.trainer.api.social.UsersInfoResponse
import com.solvoro.trainer.api.social.WorkoutSessionInfo
import kotlin.time.Instant

interface SocialApi {

    /**
     * Batch form of getUserInfo: one call takes a list of ids and returns a single
     * UsersInfoResponse.
     */
    suspend fun getUsersInfo(ids: List<Long>): UsersInfoResponse

    suspend fun getUserInfo(id: Long): UserPublicInfoDto

    suspend fun searchUsers(query: String): UserSearchResponse

    suspend fun followUser(userId: Long): FollowResponseDto

    suspend fun unfollowUser(userId: Long): UnfollowUserResponseDto

    /**
     * Reads the current relation to one subject; updateRelations changes it and returns the same
     * SocialRelationDto type.
     */
    suspend fun getRelations(subjectId: Long): SocialRelationDto

    suspend fun updateRelations(subjectId: Long, update: UpdateRelationDto): SocialRelationDto

    suspend fun getFollowers(
        userId: Long,
        page: Int,
        pageSize: Int,
    ): FollowersDto

    /**
     * Unlike getFollowers, this also takes a list of Relation values alongside the page arguments.
     */
    suspend fun getFollowing(
        userId: Long,
        relations: List<Relation>,
        page: Int,
        pageSize: Int,
    ): FollowingDto

    /**
     * Takes only a feed id and returns nothing, so callers see only completion or an exception.
     */
    suspend fun updateFeedPosition(feedId: Long,)

    /**
     * totalItems is required and passed with the page arguments, while position defaults to null.
     */
    suspend fun getSubscriberFeed(
        page: Int,
        pageSize: Int,
        totalItems: Long,
        position: Long? = null,
    ): SubscriberFeedDto

    suspend fun getUserFeed(
        userId: Long,
        page: Int,
        pageSize: Int,
    ): SubscriberFeedDto

    /**
     * Paging is relative to the from instant; null (nothing loaded yet) pages from the newest.
     */
    suspend fun getGlobalFeed(
        page: Int,
        pageSize: Int,
        from: Instant?,
    ): SubscriberFeedDto

    /**
     * Incoming and outgoing follow requests are paged the same way, with no user id, so both refer
     * to the caller.
     */
    suspend fun getIncomingFollowRequests(
        page: Int,
        pageSize: Int,
    ): IncomingFollowRequestsDto

    suspend fun getOutgoingFollowRequests(
        page: Int,
        pageSize: Int,
    ): OutgoingFollowRequestsDto

    /**
     * Approve, decline and cancel each take the other user's id and return their own response DTO.
     */
    suspend fun approveFollowRequest(userId: Long): ApproveFollowResponseDto

    suspend fun declineFollowRequest(userId: Long,): DeclineFollowResponseDto

    suspend fun cancelFollowRequest(userId: Long): CancelFollowResponseDto

    /**
     * from and to are kotlin.time Instant values bounding the sessions; both are required, along
     * with the page arguments.
     */
    suspend fun getUserSessions(
        userId: Long,
        from: Instant,
        to: Instant,
        page: Int,
        pageSize: Int,
    ): UserSessionsResponse

    /**
     * Sends one WorkoutSessionInfo and returns nothing.
     */
    suspend fun reportRunningSession(session: WorkoutSessionInfo)

    suspend fun getStatistics(userId: Long): UserStatisticsDto

    suspend fun createGlobalPost(request: CreateGlobalPostRequest)

    /**
     * Updating reuses CreateGlobalPostRequest for the new content and adds the post id;
     * deleteGlobalPost needs only the id.
     */
    suspend fun updateGlobalPost(
        id: Long,
        request: CreateGlobalPostRequest,
    )

    suspend fun deleteGlobalPost(id: Long)
}
