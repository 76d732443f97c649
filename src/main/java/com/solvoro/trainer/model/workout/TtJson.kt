/*
 * Shared Json configurations. prettyJson writes with a two-space indent, and liberal skips unknown
 * keys and handles contextual Visibility values with VisibilitySafeSerializer. strict is the
 * library's default Json instance.
 */
package com.solvoro.trainer.model.workout

import kotlinx.serialization.modules.SerializersModule

object TtJson {
    val prettyJson = kotlinx.serialization.json.Json {
        prettyPrint = true
        prettyPrintIndent = "  "
    }

    val liberalErrorHandlingModule = SerializersModule {
        contextual(Visibility::class, VisibilitySafeSerializer)
    }

    val liberal = kotlinx.serialization.json.Json {
        ignoreUnknownKeys = true
        serializersModule = liberalErrorHandlingModule
    }

    val strict = kotlinx.serialization.json.Json
}
