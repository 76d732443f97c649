/*
 * Resolves paths relative to this module's resource folder for reading bytes or building a URI,
 * and its nested objects act as receivers for generated extensions such as Res.drawable.delete.
 */
package org.maplibre.compose.material3.generated

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(ExperimentalResourceApi::class)
object Res {
  suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/org.maplibre.compose.material3.generated/$path")

  fun getUri(path: String): String = getResourceUri("composeResources/org.maplibre.compose.material3.generated/$path")

  public object array

  public object drawable

  public object font

  public object plurals

  public object string
}
