/*
 * Converts results between the serializable JSON form and ElementResult, in both directions. When
 * a DataService is supplied, the referenced exercise or routine is looked up so the converted
 * result carries that element's id. Only Exercise and Routine types are resolved. With no service,
 * or no match, the id comes from the stored global id and tag, or from the result itself.
 */
package com.solvoro.trainer.model.workout.result

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class JsonResult(
    @SerialName("global_id")
    val globalId: Long? = null,
    val type: ElementType,
    val tag: String,
    @SerialName("element_id")
    val elementGlobalId: Long? = null,
    val datetime: Instant,
    val values: LinkedHashMap<MeasurementType, Long>,
    @SerialName("last_modified")
    val lastModified: Instant = DateTimeUtils.epochUtc()) {

  /**
   * Converts without a DataService, so the element id is built only from elementGlobalId and tag.
   */
  fun convert(): ElementResult {
    return convert(null)
  }

  fun convert(dataService: DataService?): ElementResult {
    val id = getElementId(tag, elementGlobalId, type, dataService)
    // When no element matched, the id is made from the serialized global id and tag, so the output
    // still names its element.
    return ElementResult(
      Id(-1L,globalId,-1L),
      datetime,
      (id ?: ElementId(global = elementGlobalId, tag = tag)),
      type,
      -1L,
      Values(values),
      lastModified
    )
  }

  companion object {
    /**
     * Shared value with Exercise type, empty tag, element id -1L, epoch datetime and no
     * measurements.
     */
    val empty: JsonResult = JsonResult(
      null,
      ElementType.Exercise,
      "",
      -1L,
      DateTimeUtils.epochUtc(),
      linkedMapOf()
    )

    fun convert(result: ElementResult): JsonResult {
      return convert(result, null)
    }

    fun convert(result: ElementResult, dataService: DataService?): JsonResult {
      // Looks up the element by its local id; when the service is absent or has no match, the
      // result's own elementId is used.
      val elementId = (getElementId(result, dataService) ?: result.elementId)
      return JsonResult(
        globalId = result.id.global,
        type = result.type,
        tag = elementId.tag,
        elementGlobalId = elementId.global,
        datetime = result.datetime,
        values = result.values.nonZeroValues(),
        lastModified = result.lastModified
      )
    }

    private fun getElementId(result: ElementResult, dataService: DataService?) : ElementId?{
      dataService ?: return null
      return when (result.type) {
        ElementType.Exercise -> dataService.getExerciseByLocalId(result.elementId.local)?.id
        ElementType.Routine -> dataService.getRoutineByLocalId(result.elementId.local)?.id
        else -> null
      }
    }

    private fun getElementId(tag: String, globalId: Long?, elementType: ElementType, dataService: DataService?): ElementId? {
      dataService ?: return null
      // For example, a Routine with global id 7 that the service does not know yields null here,
      // so lookup continues by tag.
      val result = globalId?.let {
        when (elementType) {
          ElementType.Exercise -> {
            dataService.getExerciseByGlobalId(it)?.id
          }

          ElementType.Routine -> dataService.getRoutineByGlobalId(it)?.id
          else -> null
        }
      }
      if (result != null) return result

      // Fall back to lookup by tag when the global id is missing or unknown
      return when (elementType) {
        ElementType.Exercise -> dataService.getExerciseByTag(tag)?.id
        ElementType.Routine -> dataService.getRoutineByTag(tag)?.id
        else -> null
      }
    }
  }
}
