/*
 * Namespaces resource kinds as empty nested objects and puts relative paths under
 * composeResources/capturable.capturable.generated.resources/ before handing them to the Compose
 * resources reader or URI resolver.
 */
package capturable.capturable.generated.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

internal object Res {
  public object array

  public object drawable

  public object font

  public object plurals

  public object string

  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/capturable.capturable.generated.resources/" + path)

  public fun getUri(path: String): String =
      getResourceUri("composeResources/capturable.capturable.generated.resources/" + path)
}
