/*
 * Exposes the resources of each kind as read-only maps keyed by bare resource name, attached to
 * Res as extension properties. Each map is built once, on first read, by a lazy delegate. The
 * drawable and font maps are filled by their collector functions, while the string, string-array
 * and plural maps are never filled.
 */
package io.github.cymevel.kmpauth_uihelper.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The collector runs inside the lazy block, so it runs at most once and only when
 * allDrawableResources is first read. Its puts read the fields of CommonMainDrawable0, which
 * forces each drawable to be built.
 */
@OptIn(InternalResourceApi::class)
private val allDrawableResourcesDelegate = lazy {
      val map = mutableMapOf<String, DrawableResource>()
      _collectCommonMainDrawable0Resources(map)
      map
    }

@ExperimentalResourceApi
public val Res.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesDelegate

/**
 * No collector is called for this map or the two below it, so each stays empty.
 */
@OptIn(InternalResourceApi::class)
private val allStringResourcesDelegate = lazy { mutableMapOf<String, StringResource>() }

@ExperimentalResourceApi
public val Res.allStringResources: Map<String, StringResource> by allStringResourcesDelegate

@OptIn(InternalResourceApi::class)
private val allStringArrayResourcesDelegate = lazy {
      mutableMapOf<String, StringArrayResource>()
    }

@ExperimentalResourceApi
public val Res.allStringArrayResources: Map<String, StringArrayResource> by
    allStringArrayResourcesDelegate

@OptIn(InternalResourceApi::class)
private val allPluralStringResourcesDelegate = lazy {
      mutableMapOf<String, PluralStringResource>()
    }

@ExperimentalResourceApi
public val Res.allPluralStringResources: Map<String, PluralStringResource> by
    allPluralStringResourcesDelegate

/**
 * Filled the same way as the drawable map, from _collectCommonMainFont0Resources.
 */
@OptIn(InternalResourceApi::class)
private val allFontResourcesDelegate = lazy {
      val map = mutableMapOf<String, FontResource>()
      _collectCommonMainFont0Resources(map)
      map
    }

@ExperimentalResourceApi
public val Res.allFontResources: Map<String, FontResource> by allFontResourcesDelegate
