/*
 * Gathers nine API interfaces into one client type and adds an S3 mobile client.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.s3.S3Manager
import com.solvoro.trainer.api.s3.S3MobileClient

interface ApiClient : ProfileApi, SocialApi, SyncApi, ContentApi, ModerationApi, AccessApi, WorkoutSpotApi,
    S3Manager, ManagementApi {
    val s3Client: S3MobileClient

}
