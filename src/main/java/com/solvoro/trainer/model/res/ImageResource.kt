/*
 * Same lookup as FileResource, but rooted at the images folder.
 */
package com.solvoro.trainer.model.res

class ImageResource(name: String) : FileResource(name) {
    override val rootFolder = "files/images/"
}
