/*
 * Builds the HTTP POST for a select query on an object from the key path, fixed select and
 * select-type query parameters, bucket-owner and customer-key encryption headers, and a body
 * serialized from the whole request. The body is always assigned, so the Content-Type check that
 * follows depends on what that serializer returns.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.SelectObjectContentRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class SelectObjectContentOperationSerializer : HttpSerializer.NonStreaming<SelectObjectContentRequest> {
    override fun serialize(context: ExecutionContext, input: SelectObjectContentRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            requireNotNull(input.key) { "key is bound to the URI and must not be null" }
            // each "/"-separated part of the key is label-encoded as its own path segment
            path.encodedSegments {
                input.key!!.split("/").mapTo(this) { PercentEncoding.SmithyLabel.encode(it) }
            }

            parameters.decodedParameters.apply {
                add("select", "")
                // Both parameters are fixed and sent on every call, whatever the request holds.
                add("select-type", "2")
            }
        }
        builder.headers {
            input.expectedBucketOwner?.also { input ->
                append("x-amz-expected-bucket-owner", input.toString())
            }
            // The three customer-key headers are independent: each is appended only when its own
            // field is non-null, so one can be sent without the others.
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
        // The body serializer receives the context as well as the request, and its bytes replace
        // the body unconditionally.
        builder.body = HttpBody.fromBytes(serializeSelectObjectContentOperationBody(context, input))
        builder.headers {
            // Only a non-Empty body gets the XML Content-Type, and setMissing leaves any existing
            // value untouched.
            if (builder.body !is HttpBody.Empty) {
                setMissing("Content-Type", "application/xml")
            }
        }
        return builder
    }
}
