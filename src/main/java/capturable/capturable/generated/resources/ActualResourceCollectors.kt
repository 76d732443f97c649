/*
 * Registers String-keyed lookup maps for five resource kinds on this package's Res object, with
 * one extension property per kind. Each property reads through its own private lazy delegate, so
 * its map is created empty on first access and reused after that. The property type is Map, which
 * hides the MutableMap held underneath.
 */
package capturable.capturable.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Lazy without a mode argument synchronizes creation, so threads racing on first access all get
 * one map.
 */
private val allDrawableResourcesDelegate: Lazy<MutableMap<String, DrawableResource>> =
    lazy { mutableMapOf() }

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
