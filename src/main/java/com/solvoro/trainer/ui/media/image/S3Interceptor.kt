package com.solvoro.trainer.ui.media.image

import coil3.intercept.Interceptor
import coil3.request.ImageResult

import com.solvoro.trainer.model.s3.S3Resource

class S3Interceptor : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {

        // A tts3 URI string is swapped for the S3Resource it names, and the rewritten
        // request is passed on down the chain so later steps can handle that type
        val data = chain.request.data
        // Only String data is checked; any other data, or a string that is not a tts3 URI, passes
        // on unchanged.
        if(data is String) {
            if (S3Resource.isTts3Uri(data)) {
                val key = S3Resource.fromTts3Uri(data)
                val newRequest = chain.request.newBuilder().data(key).build()
                return chain.withRequest(newRequest).proceed()
            }
        }
        //keep going
        return chain.proceed()
    }

}
