/*
 * Builds an S3MobileClient by wrapping an S3Client for eu-central-1 in S3ManagerTest with the name
 * "tt-userdata". It adds an HTTP client configured with TtJson.liberal and the rate limiter held
 * in AppState. Each call builds a fresh S3Client.
 */
package com.solvoro.trainer.ui.media.image

import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import aws.sdk.kotlin.services.s3.S3Client
import com.solvoro.trainer.AppState
import com.solvoro.trainer.api.s3.S3MobileClient
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.network.createHttpClient

@Suppress("NAME_SHADOWING")
fun getTestS3MobileClient(): S3MobileClient {
    val s3Client = S3Client {
        region = "eu-central-1"
        credentialsProvider = StaticCredentialsProvider {
            accessKeyId = ""
            secretAccessKey = ""
        }
    }
    return S3MobileClient(
        S3ManagerTest(s3Client, "tt-userdata"),
        createHttpClient(TtJson.liberal),
        AppState.s3rateLimiter
    )
}
