/*
 * Holds one database info row as Long values: id, datetime and version.
 */
package com.solvoro.trainer.model.dal

data class Db_info(
    val id: Long,
    val datetime: Long,
    val version: Long,
)
