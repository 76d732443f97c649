/*
 * Resolves relative resource paths under one fixed folder and provides empty objects that act as
 * receivers for the generated resource extension properties.
 */
package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/telmeto.shared.generated.resources/$path")

  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String = getResourceUri("composeResources/telmeto.shared.generated.resources/$path")

  public object drawable
  public object string
  public object plurals
  public object array
  public object font
}
