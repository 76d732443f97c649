/*
 * Keeps elements of one kind in memory under three keys, tag, local id and global id, all guarded
 * by one lock. A missed lookup asks the data service through the subclass fallback and caches a
 * non-null result. The all property loads the full set once and then serves it from memory until
 * clear is called.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.entities.NamedElement

/**
 * The service is passed as a provider and invoked only when a fallback or full load needs it.
 */
abstract class ElementsCache<ElementT : NamedElement>(val dataService: () -> DataService) {
    val tagToElementMap: MutableMap<String, ElementT> = mutableMapOf()
    val idToElementMap: MutableMap<Long, ElementT> = mutableMapOf()
    val globalIdToElementMap: MutableMap<Long, ElementT> = mutableMapOf()
    val lock = Any()
    var allLoaded: Boolean = false

    fun get(tag: String): ElementT? = synchronized(lock) {
        tagToElementMap[tag] ?: tagFallback(tag, dataService())?.also { putNoLock(it) }
    }

    fun get(id: Long): ElementT? = synchronized(lock) {
        idToElementMap[id] ?: idFallback(id, dataService())?.also { putNoLock(it) }
    }

    fun getByGlobalId(globalId: Long): ElementT? = synchronized(lock) {
        globalIdToElementMap[globalId] ?: globalIdFallback(globalId, dataService())?.also { putNoLock(it) }
    }

    /**
     * Goes through all, so the first call may trigger a full load.
     */
    fun getOwned(userId: Long): List<ElementT> {
        return all.filter { it.id.userId == userId }
    }

    val all: List<ElementT> get() = synchronized(lock) {
        if (!allLoaded) {
            val items = fetchAllItems()
            // clear must run before putAll, because clear resets allLoaded and putAll sets it.
            clear()
            putAll(items)
            items
        } else {
            // Once loaded, elements with local id -1 are not in idToElementMap and so are missing
            // from this list.
            idToElementMap.values.toList()
        }
    }

    private fun putAll(elements: List<ElementT>) {
        elements.forEach { putNoLock(it) }
        allLoaded = true
    }

    fun put(elementProvider: () -> ElementT?): Boolean = synchronized(lock) {
        elementProvider()?.also { putNoLock(it) } != null}

    /**
     * If the tag is not cached, returns false and the callback is not run; otherwise the element
     * leaves all three maps and the callback result is returned.
     */
    fun removeByTag(tag: String, callback: () -> Boolean): Boolean = synchronized(lock) {
        tagToElementMap.remove(tag)?.also { element ->
            idToElementMap.remove(element.id.local)
            globalIdToElementMap.remove(element.id.global)
            return callback()
        }
        return false
    }

    fun removeById(id: Long, callback: () -> Boolean): Boolean = synchronized(lock) {
        idToElementMap.remove(id)?.also { element ->
            tagToElementMap.remove(element.id.tag)
            globalIdToElementMap.remove(element.id.global)
            return callback()
        }
        return false
    }

    fun removeByGlobalId(globalId: Long, callback: () -> Boolean): Boolean = synchronized(lock) {
        globalIdToElementMap.remove(globalId)?.also { element ->
            tagToElementMap.remove(element.id.tag)
            idToElementMap.remove(element.id.local)
            return callback()
        }
        return false
    }

    fun putNoLock(element: ElementT) {
        tagToElementMap[element.id.tag] = element
        // -1 marks no local id, so such elements are found only by tag or global id.
        if (element.id.local != -1L)
            idToElementMap[element.id.local] = element
        element.id.global?.let { globalIdToElementMap[it] = element }
    }

    fun clear() = synchronized(lock) {
        allLoaded = false
        tagToElementMap.clear()
        idToElementMap.clear()
        globalIdToElementMap.clear()
    }

    abstract fun tagFallback(tag: String, dataService: DataService): ElementT?
    abstract fun idFallback(id: Long, dataService: DataService): ElementT?
    abstract fun globalIdFallback(id: Long, dataService: DataService): ElementT?
    protected abstract fun fetchAllItems(): List<ElementT>
}
