/*
 * Holds String-keyed registries for five resource kinds (drawables, strings, string arrays,
 * plurals, fonts) and attaches each to Res through an extension property. Each map sits in a
 * private lazy delegate, is created empty on first read and is handed out only as a read-only Map.
 */
package calendar.compose_multiplatform.library.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Plain lazy locks while creating the map, so concurrent first reads still end up with one shared
 * instance.
 */
private val allDrawableResourcesDelegate: Lazy<MutableMap<String, DrawableResource>> =
    lazy { mutableMapOf() }

/**
 * Every read returns that same map, and typing it as Map keeps callers from adding entries without
 * a cast.
 */
internal val Res.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesDelegate

private val allStringResourcesDelegate: Lazy<MutableMap<String, StringResource>> =
    lazy { mutableMapOf() }

internal val Res.allStringResources: Map<String, StringResource> by allStringResourcesDelegate

private val allStringArrayResourcesDelegate: Lazy<MutableMap<String, StringArrayResource>> =
    lazy { mutableMapOf() }

internal val Res.allStringArrayResources: Map<String, StringArrayResource> by allStringArrayResourcesDelegate

private val allPluralStringResourcesDelegate: Lazy<MutableMap<String, PluralStringResource>> =
    lazy { mutableMapOf() }

internal val Res.allPluralStringResources: Map<String, PluralStringResource> by allPluralStringResourcesDelegate

private val allFontResourcesDelegate: Lazy<MutableMap<String, FontResource>> =
    lazy { mutableMapOf() }

internal val Res.allFontResources: Map<String, FontResource> by allFontResourcesDelegate
