/*
 * Base for named entities identified by an ElementId. The constructor cuts the given name object
 * itself to 200 characters per value, while a name assigned later is not cut. Equality and hash
 * use the id alone.
 */
package com.solvoro.trainer.model.workout.entities

//Base class for root entities that have a name
abstract class NamedElement (elementId: ElementId, name: MultiLangString) : EntityBase<ElementId>(elementId) {
    var name : MultiLangString = name

    init {
        name.truncate(NameMaxLength)
    }

    open fun displayName() : String  = name.value
    val isUserCreated get() = id.isUserCreated()
    fun hasUserTag() = id.hasUserTag()

    override fun toString(): String = "$id, ${name.value}"

    companion object {
        const val NameMaxLength = 200
        const val SupersetNameLimit = 100
    }

    override fun equals(other: Any?) = if(other is NamedElement) id == other.id else false

    override fun hashCode() = id.hashCode()
}
