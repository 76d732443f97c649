/*
 * Serializable singleton with no fields, so it encodes with no properties.
 */
package com.solvoro.trainer.ui.report

import kotlinx.serialization.Serializable

@Serializable
object ReportStart
