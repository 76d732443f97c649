/*
 * Turns a RenameObjectRequest into an HTTP PUT request builder. The key becomes the path and a
 * renameObject query flag is added, while the client token, the rename source and the destination
 * and source preconditions become headers; no body is set. serialize reads only the request and
 * the context's idempotency token provider and keeps no state between calls. A null key throws
 * IllegalArgumentException before any header is built.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.RenameObjectRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal class RenameObjectOperationSerializer : HttpSerializer.NonStreaming<RenameObjectRequest> {
    override fun serialize(context: ExecutionContext, input: RenameObjectRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        builder.url {
            requireNotNull(input.key) { "key is bound to the URI and must not be null" }
            // each "/"-separated part of the key is label-encoded as its own path segment
            path.encodedSegments {
                // For example, key "docs/2020/a.txt" yields the segments docs, 2020 and a.txt, and
                // a leading or doubled slash yields an empty segment; the check above keeps the !!
                // from throwing.
                input.key!!.split("/").mapTo(this) { PercentEncoding.SmithyLabel.encode(it) }
            }
            // The flag is added with an empty value, so the request is marked as a rename without
            // carrying any data in the query.
            parameters.decodedParameters.add("renameObject", "")
        }
        builder.headers {
            // This header is always sent: a caller-supplied clientToken wins, and otherwise the
            // context's provider is asked for a token on every call.
            append("x-amz-client-token", input.clientToken ?: context.idempotencyTokenProvider.generateToken())
            // Each optional header below is appended only when its field is non-null, and the
            // lambda parameter shadows input, so inside each block input is the field value, not
            // the request.
            input.destinationIfMatch?.also { input ->
                append("If-Match", input.toString())
            }
            // Date preconditions, both for the destination and for the rename source, are written
            // as RFC 5322 text.
            input.destinationIfModifiedSince?.also { input ->
                append("If-Modified-Since", input.format(TimestampFormat.RFC_5322))
            }
            input.destinationIfNoneMatch?.also { input ->
                append("If-None-Match", input.toString())
            }
            input.destinationIfUnmodifiedSince?.also { input ->
                append("If-Unmodified-Since", input.format(TimestampFormat.RFC_5322))
            }
            // renameSource is passed through as its string form and is not parsed or checked here.
            input.renameSource?.also { input ->
                append("x-amz-rename-source", input.toString())
            }
            input.sourceIfMatch?.also { input ->
                append("x-amz-rename-source-if-match", input.toString())
            }
            input.sourceIfModifiedSince?.also { input ->
                append("x-amz-rename-source-if-modified-since", input.format(TimestampFormat.RFC_5322))
            }
            input.sourceIfNoneMatch?.also { input ->
                append("x-amz-rename-source-if-none-match", input.toString())
            }
            input.sourceIfUnmodifiedSince?.also { input ->
                append("x-amz-rename-source-if-unmodified-since", input.format(TimestampFormat.RFC_5322))
            }
        }
        return builder
    }
}
