/*
 * Loads a list of workout elements of type T from the database and exposes three StateFlows: the
 * full list with its filtered and sorted view, the current filter and sort, and a loaded flag.
 * Subclasses supply the query, the element type and the cache clearing. loadData() and
 * reloadData() both end in forceLoadData, which stores the result, refilters, computes the
 * unavailable-items flag and only then marks data loaded. Each apply* call first writes its filter
 * into displayState synchronously, then recomputes the filtered list in a background coroutine.
 * Sorting reorders only the current filtered list.
 */
package com.solvoro.trainer.ui.data

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import co.touchlab.kermit.Logger
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.IAccessService
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.state.FavoriteRegistry
import com.solvoro.trainer.model.workout.ElementsFilter
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Muscles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * A non-empty dataList counts as already loaded, so loadData() will not query the database until
 * reloadData() is called.
 */
abstract class ElementsHolder<T : ElementInfo>(
    dataList: List<T>,
) {

    abstract fun clearCache()

    /**
     * SupervisorJob keeps one failing filter or sort coroutine from cancelling the others launched
     * here.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Setting this does not refilter on its own; call reloadFilter() afterwards. While it is
     * non-null, applyFilter never takes its return-unchanged shortcut.
     */
    var additionalFilter: ((T) -> Boolean)? = null

    internal abstract suspend fun loadData(dbContext: DbContext): List<T>
    abstract val type: ElementType

    private val _dataLoaded = MutableStateFlow(dataList.isNotEmpty())
    val dataLoaded: StateFlow<Boolean> = _dataLoaded.asStateFlow()

    protected val _elements = MutableStateFlow(
        Elements(
            all = dataList, filtered = dataList
        )
    )
    val elements: StateFlow<Elements<T>> = _elements.asStateFlow()

    private val _displayState = MutableStateFlow(DataDisplayState())
    val displayState: StateFlow<DataDisplayState> = _displayState.asStateFlow()

    /**
     * Use counts keyed by the local part of an element id; ids missing from the map sort as 0.
     */
    private var usage: Map<Long, Int> = mapOf()

    /**
     * Clears the subclass cache and loads even when data is already marked loaded.
     */
    suspend fun reloadData() {
        Logger.d { "DataHolder reloadData ${this::class.simpleName}" }
        clearCache()
        forceLoadData()
    }

    suspend fun loadData() {
        Logger.d { "DataHolder loadData ${this::class.simpleName}" }
        if (_dataLoaded.value) {
            return
        }
        forceLoadData()
    }

    /**
     * If the query throws, the previous full list is kept, but refiltering and the loaded flag
     * still run. So loadData() will not retry afterwards; only reloadData() does.
     */
    private suspend fun forceLoadData() {
        withContext(Dispatchers.IO) {
            Logger.d { "DataHolder forceLoadData ${this@ElementsHolder::class.simpleName}" }
            val elements = _elements.value
            try {
                // The old filtered list stays visible until applyFilterImpl below replaces it.
                _elements.value = elements.copy(all = (loadData(DbContext())))
                Logger.d { "DataHolder forceLoadData finished ${this@ElementsHolder::class.simpleName}" }
            } catch (e: Exception) {
                CrashlyticsKotlin.logMessage("Error loading data ${this@ElementsHolder::class.simpleName}")
                CrashlyticsKotlin.sendHandledException(e)
                Logger.e(e) { "DataHolder forceLoadData error ${this@ElementsHolder::class.simpleName}" }
            }
            // Called directly rather than launched, so the filtered list is current before
            // dataLoaded turns true.
            applyFilterImpl()
            val accessService = AppState.accessService
            // flag whether any loaded element is locked for the current access level
            _displayState.value = displayState.value.copy(
                hasUnavailableItems = _elements.value.all.any { !accessService.getAllowedAccess(it).canExecute() }
            )
            // Set last, so observers of dataLoaded see the elements, the filtered list and
            // hasUnavailableItems already updated.
            _dataLoaded.value = true
        }
    }

    fun isEmpty() = _elements.value.all.isEmpty()

    fun applyFilter(newFilter: String) {
        applyFilter(_displayState.value.filter.copy(searchFilter = newFilter))
    }

    fun applyFavoritesOnly(newFavoritesOnly: Boolean) {
        applyFilter(_displayState.value.filter.copy(favoritesOnly = newFavoritesOnly))
    }

    fun applyCategories(newCategories: Set<Category>) {
        applyFilter(_displayState.value.filter.copy(categories = newCategories))
    }

    fun applyEquipment(newEquipment: Set<Equipment>) {
        applyFilter(_displayState.value.filter.copy(equipment = newEquipment))
    }

    fun applyMuscles(newMuscles: Set<Muscles>) {
        applyFilter(_displayState.value.filter.copy(muscles = newMuscles))
    }

    fun applyWorkoutPlans(newWorkoutPlans: Set<String>) {
        applyFilter(_displayState.value.filter.copy(plans = newWorkoutPlans))
    }

    fun reloadFilter() {
        applyFilter(_displayState.value.filter)
    }

    fun switchAvailableOnly() {
        val filter = _displayState.value.filter
        applyFilter(filter.copy(availableOnly = !filter.availableOnly))
    }

    /**
     * The filter is stored before the launch, so displayState shows the new filter at once even
     * though the filtered list follows later.
     */
    private fun applyFilter(filter: DisplayFilter) {
        setFilter(filter)
        coroutineScope.launch {
            applyFilterImpl()
        }
    }

    private suspend fun applyFilterImpl() {
        val filter = _displayState.value.filter
        withContext(Dispatchers.Default) {
            // Splits on single spaces and drops blank pieces, so "  push  up " becomes ["push",
            // "up"] and an all-blank query becomes an empty list.
            val normalizedFilter = filter.searchFilter.split(" ").filter { it.isNotBlank() }
            val filtered = applyFilter(
                _elements.value.all,
                normalizedFilter,
                filter.categories,
                filter.muscles,
                filter.equipment,
                filter.plans,
                filter.favoritesOnly,
                filter.availableOnly
            )
            _elements.update {
                // Drops stale results. If "pu" is still being filtered when "push" is set, the
                // "pu" result finds a different filter here and leaves the list unchanged.
                if (_displayState.value.filter == filter) {
                    it.copy(filtered = sort(_displayState.value.sortType, filtered))
                } else {
                    it
                }
            }
        }
    }

    /**
     * Builds a new state that keeps the sort type and the unavailable-items flag and replaces only
     * the filter.
     */
    fun setFilter(filter: DisplayFilter) {
        _displayState.update { currentState ->
            DataDisplayState(
                sortType = currentState.sortType,
                hasUnavailableItems = currentState.hasUnavailableItems,
                filter = filter,
            )
        }
    }

    fun applyFilter(
        items: List<T>,
        newFilter: List<String>,
        newCategories: Set<Category>,
        newMuscles: Set<Muscles>,
        newEquipment: Set<Equipment>,
        newWorkoutPlans: Set<String>,
        favoritesOnly: Boolean,
        availableOnly: Boolean,
    ): List<T> {
        // With no criterion active, the input list itself is returned without any access or
        // favorite lookups.
        if (
            newFilter.isEmpty() &&
            newCategories.isEmpty() &&
            newMuscles.isEmpty() &&
            newEquipment.isEmpty() &&
            newWorkoutPlans.isEmpty() &&
            !availableOnly &&
            additionalFilter == null &&
            !favoritesOnly
        ) {
            return items
        }
        val accessService = AppState.accessService
        return items.filter {
            it.itemMeetsFilter(
                newFilter,
                newCategories,
                newMuscles,
                newEquipment,
                newWorkoutPlans,
                favoritesOnly,
                availableOnly,
                accessService
            )
        }
    }

    private fun T.itemMeetsFilter(
        filter: List<String>,
        newCategories: Set<Category>,
        newMuscles: Set<Muscles>,
        newEquipment: Set<Equipment>,
        newWorkoutPlans: Set<String>,
        favoritesOnly: Boolean,
        availableOnly: Boolean,
        accessService: IAccessService
    ): Boolean {
        // All conditions must hold. Evaluation stops at the first one that fails, so the access
        // check, the additional filter and the favorite lookup run only for items that passed the
        // earlier checks.
        return elementCorrespondsToFilter(this, filter) &&
                ElementsFilter.elementHasCategory(this, newCategories) &&
                ElementsFilter.elementHasMuscles(this, newMuscles) &&
                ElementsFilter.elementHasEquipment(this, newEquipment) &&
                elementFromPlans(this, newWorkoutPlans) &&
                (!availableOnly || accessService.getAllowedAccess(this).canExecute()) &&
                checkAdditionalFilter(this) &&
                (!favoritesOnly || FavoriteRegistry.isFavorite(
                    this.id,
                    type
                ))
    }

    private fun checkAdditionalFilter(element: T): Boolean {
        // A null filter lets every element through.
        return additionalFilter?.invoke(element) ?: true
    }

    /**
     * Every word must appear somewhere in the name, ignoring case, in any order. For example,
     * ["up", "push"] matches "Push-Up" but ["push", "pull"] does not.
     */
    private fun elementCorrespondsToFilter(element: T, filter: List<String>): Boolean {
        if (filter.isEmpty()) {
            return true
        }
        filter.forEach {
            if (!(element.name.value.contains(
                    it, ignoreCase = true
                ))
            ) {
                return false
            }
        }
        return true
    }

    private fun elementFromPlans(element: T, plans: Set<String>): Boolean {
        if (plans.isEmpty()) {
            return true
        }
        // Matches on the element's plan attribute; an empty set disables this check.
        return plans.contains(element.accessAttributes.plan)
    }

    fun setUsageFrequency(usage: Map<Long, Int>) {
        this.usage = usage
        // Re-sorts only when usage is the active sort; otherwise the new counts take effect the
        // next time Usage sort is chosen.
        if (displayState.value.sortType == SortType.Usage) {
            applySort(displayState.value.sortType)
        }
    }

    fun applySort(type: SortType) {
        // The sort type is stored before sorting, so a filter result that lands meanwhile is also
        // sorted with the new type.
        coroutineScope.launch(Dispatchers.Default) {
            _displayState.update { it.copy(sortType = type) }
            _elements.update {
                // Only the filtered list is reordered; the full list keeps its load order.
                it.copy(filtered = sort(_displayState.value.sortType, it.filtered))
            }
        }
    }

    fun sort(sortType: SortType, items: List<T>): List<T> {
        return when (sortType) {
            // most used elements first
            SortType.Usage -> items.sortedWith { a, b ->
                compareValues(
                    usage[b.id.local] ?: 0,
                    usage[a.id.local] ?: 0
                )
            }

            SortType.Date -> items.sortedByDescending { it.lastModified }
            // Lowercasing makes name order ignore case, so "arm" and "Arm" sort together.
            SortType.Name -> items.sortedBy { it.name.value.lowercase() }
            SortType.NameDesc -> items.sortedByDescending { it.name.value.lowercase() }
            SortType.Level -> items.sortedBy { it.level }
            SortType.LevelDesc -> items.sortedByDescending { it.level }
            SortType.Duration -> items.sortedBy { it.duration }
            SortType.DurationDesc -> items.sortedByDescending { it.duration }
        }
    }
}
