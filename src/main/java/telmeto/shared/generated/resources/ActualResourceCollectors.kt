/*
 * Builds name-keyed lookup maps of the app's resources, each built lazily and only once. The
 * drawable and string maps are filled by calling numbered collector functions in a fixed order.
 * The string array, plural and font maps stay empty.
 */
package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * On first access, collectors 0, 1 and 2 run in order. LinkedHashMap keeps keys in insertion
 * order, and a key put again keeps its first place but takes the later value.
 */
@OptIn(InternalResourceApi::class)
internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    val map = LinkedHashMap<String, DrawableResource>()
    _collectCommonMainDrawable0Resources(map)
    _collectCommonMainDrawable1Resources(map)
    _collectCommonMainDrawable2Resources(map)
    map
}

/**
 * Same rule for strings. Collectors run from 0 to 8 in order, and a repeated key ends with the
 * last value put.
 */
@OptIn(InternalResourceApi::class)
internal val Res.allStringResources: Map<String, StringResource> by lazy {
    val map = LinkedHashMap<String, StringResource>()
    _collectCommonMainString0Resources(map)
    _collectCommonMainString1Resources(map)
    _collectCommonMainString2Resources(map)
    _collectCommonMainString3Resources(map)
    _collectCommonMainString4Resources(map)
    _collectCommonMainString5Resources(map)
    _collectCommonMainString6Resources(map)
    _collectCommonMainString7Resources(map)
    _collectCommonMainString8Resources(map)
    map
}

internal val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    LinkedHashMap<String, StringArrayResource>()
}

internal val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    LinkedHashMap<String, PluralStringResource>()
}

internal val Res.allFontResources: Map<String, FontResource> by lazy {
    LinkedHashMap<String, FontResource>()
}
