/*
 * Roots all resource lookups. The nested objects receive the accessor extensions, and the two
 * functions resolve paths under the module's resource folder.
 */
package io.github.cymevel.kmpauth_uihelper.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  /**
   * The path is appended as given, so it must be relative to that folder. For example,
   * "drawable/ic_google.xml" reads the file that init_ic_google refers to.
   */
  @ExperimentalResourceApi
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/io.github.cymevel.kmpauth_uihelper.generated.resources/$path")

  @ExperimentalResourceApi
  public fun getUri(path: String): String =
      getResourceUri("composeResources/io.github.cymevel.kmpauth_uihelper.generated.resources/$path")

  public object drawable

  public object font

  public object plurals

  public object string

  public object array
}
