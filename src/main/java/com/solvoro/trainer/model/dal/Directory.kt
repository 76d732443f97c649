/*
 * A file-name tree, where allEntries lists only top-level subdirectory names followed by files,
 * leaving out "index.json".
 */
package com.solvoro.trainer.model.dal

data class Directory(val files: List<String>, val directories: Map<String, Directory>) {

    fun allEntries() : List<String> {
        val result = directories.keys.toMutableList()
        files.filter {  file -> file != "index.json" }.forEach { file -> result.add(file) }
        return result
    }
}
