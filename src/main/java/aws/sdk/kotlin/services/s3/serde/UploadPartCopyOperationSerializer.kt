/*
 * Builds the HTTP PUT that copies data from an existing object into one part of a multipart
 * upload. The key forms the path, x-id, partNumber and uploadId form the query, and the
 * copy-source, precondition, owner and encryption fields become headers; no body is set. Two sets
 * of encryption headers are written, one for reading the source and one for the part being
 * written, so each field must stay paired with its own header name. serialize keeps no state and
 * throws IllegalArgumentException when key is null.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.UploadPartCopyRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal class UploadPartCopyOperationSerializer : HttpSerializer.NonStreaming<UploadPartCopyRequest> {
    override fun serialize(context: ExecutionContext, input: UploadPartCopyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        builder.url {
            requireNotNull(input.key) { "key is bound to the URI and must not be null" }
            // each "/"-separated part of the key is label-encoded as its own path segment
            path.encodedSegments {
                // For example, key "logs/day1.gz" gives the segments logs and day1.gz, and the
                // check above keeps the !! from throwing.
                input.key!!.split("/").mapTo(this) { PercentEncoding.SmithyLabel.encode(it) }
            }
            // x-id is added outside the label-encoded block below, and its value never varies.
            parameters.decodedParameters.add("x-id", "UploadPartCopy")
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                if (input.partNumber != null) {
                    // partNumber is turned to text, so part 7 becomes "7"; a null partNumber or
                    // uploadId omits that parameter instead of sending it empty.
                    add("partNumber", input.partNumber!!.toString())
                }
                if (input.uploadId != null) {
                    add("uploadId", input.uploadId!!)
                }
            }
        }
        builder.headers {
            // Each header below is appended only for a non-null field, and inside each lambda the
            // shadowing input is that field's value.
            input.copySource?.also { input ->
                append("x-amz-copy-source", input.toString())
            }
            input.copySourceIfMatch?.also { input ->
                append("x-amz-copy-source-if-match", input.toString())
            }
            // All four copy-source date conditions use RFC 5322 formatting.
            input.copySourceIfModifiedSince?.also { input ->
                append("x-amz-copy-source-if-modified-since", input.format(TimestampFormat.RFC_5322))
            }
            input.copySourceIfNoneMatch?.also { input ->
                append("x-amz-copy-source-if-none-match", input.toString())
            }
            input.copySourceIfUnmodifiedSince?.also { input ->
                append("x-amz-copy-source-if-unmodified-since", input.format(TimestampFormat.RFC_5322))
            }
            // copySourceRange is sent as the caller's string without being parsed here.
            input.copySourceRange?.also { input ->
                append("x-amz-copy-source-range", input.toString())
            }
            input.copySourceSseCustomerAlgorithm?.also { input ->
                append("x-amz-copy-source-server-side-encryption-customer-algorithm", input.toString())
            }
            input.copySourceSseCustomerKey?.also { input ->
                append("x-amz-copy-source-server-side-encryption-customer-key", input.toString())
            }
            input.copySourceSseCustomerKeyMd5?.also { input ->
                append("x-amz-copy-source-server-side-encryption-customer-key-MD5", input.toString())
            }
            input.expectedBucketOwner?.also { input ->
                append("x-amz-expected-bucket-owner", input.toString())
            }
            // The word order in the header name differs: this maps to
            // x-amz-source-expected-bucket-owner, not to an x-amz-copy-source name.
            input.expectedSourceBucketOwner?.also { input ->
                append("x-amz-source-expected-bucket-owner", input.toString())
            }
            // requestPayer is written through its value property, not through its own toString.
            input.requestPayer?.also { input ->
                append("x-amz-request-payer", input.value.toString())
            }
            // These three headers describe encryption of the part being written and are separate
            // from the copy-source set above, so both sets may be sent together.
            input.sseCustomerAlgorithm?.also { input ->
                append("x-amz-server-side-encryption-customer-algorithm", input.toString())
            }
            input.sseCustomerKey?.also { input ->
                append("x-amz-server-side-encryption-customer-key", input.toString())
            }
            input.sseCustomerKeyMd5?.also { input ->
                append("x-amz-server-side-encryption-customer-key-MD5", input.toString())
            }
        }
        return builder
    }
}
