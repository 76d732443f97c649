/*
 * Res is the root of the generated accessors: the nested objects act as receivers for the category
 * extension properties, and its two functions resolve paths beneath the shared resource directory.
 */
package telmeto.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  /**
   * The path is appended as given, so it must be relative to that directory.
   */
  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/telmeto.composeapp.generated.resources/$path")

  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String =
      getResourceUri("composeResources/telmeto.composeapp.generated.resources/$path")

  public object array
  public object drawable
  public object font
  public object plurals
  public object string
}
