/*
 * Res groups resource kinds under empty nested objects and resolves relative paths inside this
 * package's resource folder; for example, getUri("a.png") asks for
 * composeResources/calendar.compose_multiplatform.library.generated.resources/a.png.
 */
package calendar.compose_multiplatform.library.generated.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

internal object Res {
  public object array

  public object drawable

  public object font

  public object plurals

  public object string

  /**
   * Suspends while the library reads the prefixed file's bytes.
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/calendar.compose_multiplatform.library.generated.resources/" + path)

  public fun getUri(path: String): String =
      getResourceUri("composeResources/calendar.compose_multiplatform.library.generated.resources/" + path)
}
