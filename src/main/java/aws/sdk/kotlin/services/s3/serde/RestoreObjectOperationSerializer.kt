/*
 * Builds the HTTP POST that restores an object from the key path, a restore query flag, an
 * optional versionId and optional checksum, bucket-owner and request-payer headers. An XML body is
 * added only when restoreRequest is present. The Content-Type step has to run after the body is
 * chosen, because it inspects the body.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.RestoreObjectRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class RestoreObjectOperationSerializer : HttpSerializer.NonStreaming<RestoreObjectRequest> {
    override fun serialize(context: ExecutionContext, input: RestoreObjectRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            requireNotNull(input.key) { "key is bound to the URI and must not be null" }
            // each "/"-separated part of the key is label-encoded as its own path segment
            path.encodedSegments {
                input.key!!.split("/").mapTo(this) { PercentEncoding.SmithyLabel.encode(it) }
            }
            parameters.decodedParameters.add("restore", "")
            // Values added in this block use the label encoding, and versionId is left out
            // entirely when null rather than sent empty.
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                if (input.versionId != null) {
                    add("versionId", input.versionId!!)
                }
            }
        }
        builder.headers {
            // checksumAlgorithm and requestPayer are written through their value property, not
            // through their own toString.
            input.checksumAlgorithm?.also { input ->
                append("x-amz-sdk-checksum-algorithm", input.value.toString())
            }
            input.expectedBucketOwner?.also { input ->
                append("x-amz-expected-bucket-owner", input.toString())
            }
            input.requestPayer?.also { input ->
                append("x-amz-request-payer", input.value.toString())
            }
        }
        // The payload field becomes the entire body, serialized as a RestoreRequest XML element.
        val bindingHttpPayload = input.restoreRequest
        if (bindingHttpPayload != null) {
            builder.body = HttpBody.fromBytes(serializeRestoreRequestPayloadWithXmlNameRestoreRequest(bindingHttpPayload))
        }
        builder.headers {
            // setMissing keeps any Content-Type that is already set. Without a restoreRequest the
            // body keeps the builder's starting value, and if that is HttpBody.Empty, no
            // Content-Type is added.
            if (builder.body !is HttpBody.Empty) {
                setMissing("Content-Type", "application/xml")
            }
        }
        return builder
    }
}
