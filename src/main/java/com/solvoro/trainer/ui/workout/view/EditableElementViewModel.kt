/*
 * Holds the editing state for one workout element of type T and moves it between the screen, a
 * saved draft and the database. The last stored element sits in element, and each field the user
 * edits (name, description, tasks and so on) has its own state flow. initViews copies an element
 * into those fields, and task edits change content and recompute duration. Edits made through the
 * listener also write a draft through saveChanges. trySave checks the user's rights and builds a
 * new T via makeElement, then adds or updates it through the subclass gateway, sends a sync event,
 * reloads data and finally puts the saved element back into element.
 */
package com.solvoro.trainer.ui.workout.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvoro.trainer.AppState
import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.toDistinct
import com.solvoro.trainer.model.access.AccessServiceBase
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IWorkoutItemGateway
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.workout.DurationEstimator
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.network.sync.SyncService
import com.solvoro.trainer.storage.EditorState
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.workout.ElementUsageVerdict
import com.solvoro.trainer.ui.workout.action.SaveMode
import com.solvoro.trainer.ui.workout.view.edit.TasksEditListener
import com.solvoro.trainer.ui.workout.view.generator.GeneratorBaseModel
import com.solvoro.trainer.ui.workout.view.preview.ElementPreviewViewModel
import com.solvoro.trainer.utils.FirebaseLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Base for element editors: subclasses decide how to build, store, draft and empty an element of
 * type T, while this class keeps the editable fields and runs save, delete and task edits in
 * viewModelScope.
 */
abstract class EditableElementViewModel<T : ElementInfo>(
    val data: AllDataHolder,
    val currentUser: User,
    initialValue: T,
    elementVisibilitySetting: Visibility,
    startEdit: Boolean
) : ViewModel() {
    var elementVisibilitySetting = elementVisibilitySetting

    /**
     * Only resetElement replaces this, so typing into the fields below leaves it unchanged until a
     * save succeeds or the caller resets it.
     */
    private val _element = MutableStateFlow(initialValue)
    val element: StateFlow<T> = _element.asStateFlow()

    private val _showEditor = MutableStateFlow(startEdit)
    val showEditor: StateFlow<Boolean> = _showEditor.asStateFlow()

    private val _elementUsageVerdict = MutableStateFlow<ElementUsageVerdict?>(null)
    val elementOperationVerdict: StateFlow<ElementUsageVerdict?> = _elementUsageVerdict.asStateFlow()

    private val _askDelete = MutableStateFlow(false)
    val askDelete: StateFlow<Boolean> = _askDelete.asStateFlow()

    private val _askClear = MutableStateFlow(false)
    val askClear: StateFlow<Boolean> = _askClear.asStateFlow()

    private val _askSave = MutableStateFlow(false)
    val askSave: StateFlow<Boolean> = _askSave.asStateFlow()

    /**
     * Typed Any because it holds either an EditorError value or, after a failed task edit in
     * performAndSaveChanges, a plain String message.
     */
    private val _error: MutableStateFlow<Any> = MutableStateFlow(EditorError.NoError)
    val error: StateFlow<Any> = _error.asStateFlow()

    val previewViewModel: ElementPreviewViewModel<T> = ElementPreviewViewModel<T>()

    /**
     * getElementContent runs here, while the base class is still being constructed, so an override
     * cannot rely on state that the subclass initializes in its own body.
     */
    private val _content = MutableStateFlow(getElementContent(initialValue))
    val content: StateFlow<List<ElementTask>> = _content.asStateFlow()

    /**
     * Fixed from the initial element; it keys the draft in EditorState, goes into generated tags
     * and selects the task limit in makeListener.
     */
    val type: ElementType = initialValue.type
    private val _name = MutableStateFlow(initialValue.name.value)
    val name: StateFlow<String> = _name.asStateFlow()
    private val _description = MutableStateFlow(initialValue.description.value)
    val description: StateFlow<String> = _description.asStateFlow()
    /**
     * Stored unwrapped from Categories; trySaveElement passes the bare list to makeElement and
     * assembleWorkoutToRun wraps it again.
     */
    private val _categories = MutableStateFlow<DistinctList<Category>>(initialValue.categories.categories)
    val categories: StateFlow<DistinctList<Category>> = _categories.asStateFlow()
    private val _equipment = MutableStateFlow(initialValue.equipment)
    val equipment: StateFlow<DistinctList<Equipment>> = _equipment.asStateFlow()
    /**
     * Kept as a raw Int; it becomes a Level through Level.fromInt only when an element is built.
     */
    private val _level = MutableStateFlow(initialValue.level)
    val level: StateFlow<Int> = _level.asStateFlow()
    private val _media = MutableStateFlow(initialValue.media)
    val media: StateFlow<Media> = _media.asStateFlow()

    private val _visibility = MutableStateFlow(initialValue.accessAttributes.visibility)
    val visibility: StateFlow<Visibility> = _visibility.asStateFlow()
    /**
     * Starts true. Only a superuser who switches it off gets fresh access attributes in
     * getAccessAttributes; everyone else keeps or inherits the old ones.
     */
    private val _inheritAccess = MutableStateFlow<Boolean>(true)
    val inheritAccess: StateFlow<Boolean> = _inheritAccess.asStateFlow()

    /**
     * Stays 0 until recalculateDuration runs, which happens after any content change, including
     * the setContent started by initViews.
     */
    private val _duration = MutableStateFlow(0L)
    val duration: StateFlow<Long> = _duration.asStateFlow()

    abstract fun createGeneratorModel(): GeneratorBaseModel
    abstract fun getElementContent(element: T): List<ElementTask>
    /**
     * Implemented by subclasses; the one-argument overload below fills every parameter from the
     * current edit state.
     */
    abstract fun assembleWorkoutToRun(
        user: User,
        name: MultiLangString,
        description: MultiLangString,
        level: Level,
        categories: Categories,
        muscles: DistinctList<Muscles>,
        equipment: DistinctList<Equipment>,
        visibility: Visibility
    ): Workout

    /**
     * While the editor is open, an empty task list discards the draft and refills the fields from
     * an empty element, and a non-empty one is stored as a draft. Both are launched in
     * viewModelScope and are not awaited before goBack.
     */
    open fun onExit(navigator: IWorkoutNavigator) {
        if (showEditor.value) {
            if (content.value.isEmpty()) {
                clearEdited(UserService.currentUser())
            } else {
                saveChangesAsync()
            }
        }
        navigator.goBack()
    }

    /**
     * Built on first use, which in this class is generateElement.
     */
    val generatorModel: GeneratorBaseModel by lazy { createGeneratorModel() }

    fun showEditor(value: Boolean) {
        _showEditor.value = value
    }

    /**
     * Copies the stored element into the edit fields. Tasks arrive a moment later because
     * initViews loads them in a coroutine.
     */
    fun startEditing() {
        showEditor(true)
        initViews(element.value)
    }

    fun stopEditing() {
        showEditor(false)
    }

    /**
     * A verdict other than Ok, published for the screen; resetVerdict clears it back to null.
     */
    fun onNegativeVerdict(value: ElementUsageVerdict) { _elementUsageVerdict.value = value }
    fun resetVerdict() { _elementUsageVerdict.value = null }

    fun askDelete(value: Boolean) { _askDelete.value = value }
    fun askClear(value: Boolean) { _askClear.value = value }
    fun askSave(value: Boolean) { _askSave.value = value }

    fun setError(error: Any) { _error.value = error }

    /**
     * Replaces the stored element and refills every edit field from it, overwriting any unsaved
     * edits.
     */
    fun resetElement(toSet: T) {
        _element.value = toSet
        initViews(toSet)
    }

    fun setName(name: String) {
        _name.value = name
    }

    fun setDescription(description: String) {
        _description.value = description
    }

    fun setCategories(categories: DistinctList<Category>) {
        _categories.value = categories
    }

    fun setEquipment(equipment: DistinctList<Equipment>) {
        _equipment.value = equipment
    }

    fun setLevel(level: Int) {
        _level.value = level
    }

    fun setMedia(media: Media) {
        _media.value = media
    }

    /**
     * Only user-created elements can be deleted; others return at once. The database work runs on
     * IO, then data is reloaded before onDeleted is called, so the callback sees the refreshed
     * data.
     */
    fun deleteElement(onDeleted: suspend ()->Unit) {
        val element = _element.value
        if (!element.isUserCreated)
            return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DbContext().let { context ->
                    deleteItem(context, element)
                }
            }
            withContext(Dispatchers.Default) {
                data.reloadEditable()
                onDeleted()
            }
        }
    }

    /**
     * The Deleted sync event is sent with the element before the gateway removes its row, and
     * logging comes last.
     */
    private fun deleteItem(dbContext: DbContext, element: T) {
        SyncService.onElementOperation(UserService.currentUser(), element, SyncEventType.Deleted)
        getGateway(dbContext).delete(element)
        FirebaseLogger.deleteElement(element)
    }

    /**
     * Builds the workout from the current edit fields rather than the stored element. Muscles are
     * gathered from every task and deduplicated, and the level is the task average from
     * computeLevel, not _level.
     */
    fun assembleWorkoutToRun(
        user: User
    ): Workout {
        return assembleWorkoutToRun(
            user = user,
            name = MultiLangString(_name.value),
            description = MultiLangString(_description.value),
            level = computeLevel(),
            categories = Categories(_categories.value),
            muscles = _content.value.map { it.element.muscles }.flatten().toDistinct(),
            equipment = _equipment.value,
            visibility = _visibility.value
        )
    }

    /**
     * Closes the save prompt first. Overwrite checks edit rights and CreateNew checks copy rights,
     * each with a fresh DbContext data service.
     */
    fun trySave(saveMode: SaveMode) {
        _askSave.value = false

        val verdict = when(saveMode){
            SaveMode.Overwrite -> ElementUsageVerdict.checkAbilityToEdit(
                                                                    UserService.currentUser(),
                                                                    AppState.accessService,
                                                                    AppState.currentLimits(),
                                                                    element.value,
                                                                    DbContext().dataService)
            SaveMode.CreateNew -> ElementUsageVerdict.checkAbilityToCopy(
                                                                    UserService.currentUser(),
                                                                    AppState.accessService,
                                                                    AppState.currentLimits(),
                                                                    element.value,
                                                                    DbContext().dataService)
        }
        // Any verdict other than Ok is published and ends the save before anything is built or
        // stored.
        if (verdict != ElementUsageVerdict.Ok){
            onNegativeVerdict(verdict)
            return
        }
        // False here only means the name or the task list was empty; a true result does not mean
        // the store finished, because that work is still running in a coroutine.
        if(!trySaveElement(saveMode))
        {
            setError(EditorError.CanNotSaveEmpty)
        }
    }

    /**
     * Replaces the whole task list with the generator's result. This path does not go through
     * doWithChangesSaving, so no draft is written.
     */
    fun generateElement(){
        viewModelScope.launch(Dispatchers.Default) {
            val result = generatorModel.prepareAndGenerate()
            setContent(result)
        }
    }

    /**
     * Same as setTask, but launched and followed by a draft save, with any failure turned into an
     * error message.
     */
    fun setTaskAsync(position: Int, task: ElementTask) {
        doWithChangesSaving {
            setTask(position, task)
        }
    }

    /**
     * A position at or past the end appends instead of replacing; for example, on a list of 3
     * tasks, position 5 adds the task as the fourth item.
     */
    suspend fun setTask(position: Int, task: ElementTask) {
        withContext(Dispatchers.Default) {
            // update works on a mutable copy and publishes the new list, so a list already handed
            // to observers is never changed in place.
            _content.update { current ->
                val editedList = current.toMutableList()
                if (editedList.size > position) {
                    editedList[position] = task
                } else {
                    editedList.add(task)
                }
                editedList
            }
            recalculateDuration()
        }
    }

    /**
     * Inserts the copy directly after its source: copying index 1 of [a,b,c] gives [a,b,b',c].
     * There is no bounds check, so a bad position throws, and through doWithChangesSaving that
     * throw becomes the error message.
     */
    suspend fun copyTask(position: Int) {
        withContext(Dispatchers.Default) {
            _content.update { current ->
                val editedList = current.toMutableList()
                val copied = editedList[position].copy()
                editedList.add(position + 1, copied)
                editedList
            }
            recalculateDuration()
        }
    }

    /**
     * A position at or beyond the size appends, so adding at 7 to a 3-task list puts the task at
     * index 3.
     */
    suspend fun addTask(position: Int, task: ElementTask) {
        withContext(Dispatchers.Default) {
            _content.update { current ->
                val editedList = current.toMutableList()
                if (position < editedList.size) {
                    editedList.add(position, task)
                } else {
                    editedList.add(task)
                }
                editedList
            }
            recalculateDuration()
        }
    }

    /**
     * A position at or past the end leaves the list unchanged, although duration is still
     * recalculated.
     */
    suspend fun removeTask(position: Int) {
        withContext(Dispatchers.Default) {
            _content.update { current ->
                val editedList = current.toMutableList()
                if (position < editedList.size) {
                    editedList.removeAt(position)
                }
                editedList
            }
            recalculateDuration()
        }
    }

    /**
     * Example: swapping 0 and 2 in [a,b,c] gives [c,b,a]. Returning current makes update publish
     * the same list.
     */
    suspend fun swapElements(first: Int, second: Int) {
        withContext(Dispatchers.Default) {
            _content.update { current ->
                val editedList = current.toMutableList()
                // If either index is out of range, nothing changes.
                if (!editedList.isValidPosition(first) || !editedList.isValidPosition(second))
                    return@update current
                val temp = editedList[second]
                editedList[second] = editedList[first]
                editedList[first] = temp
                editedList
            }
            recalculateDuration()
        }
    }

    private fun List<ElementTask>.isValidPosition(position: Int) : Boolean {
        // Covers 0 through size minus one, so on an empty list no position is valid.
        return (position in 0..<this.size)
    }

    /**
     * Replaces the content and recalculates the duration, so that the duration matches the new
     * task list.
     */
    suspend fun setContent(content: List<ElementTask>) {
        withContext(Dispatchers.Default) {
            _content.value = content
            recalculateDuration()
        }
    }

    /**
     * Reads _content after it is updated, which is why every edit calls this last.
     */
    suspend fun recalculateDuration() { withContext(Dispatchers.Default) {
        _duration.value = DurationEstimator.estimate(_content.value)
    } }

    /**
     * Integer average of the task levels: levels 1, 2 and 2 give 5 / 3 = 1. An empty list gives 0,
     * and coerceIn keeps the result between Beginner and Expert.
     */
    private fun computeLevel(): Level {
        val tasksLevels = _content.value.map { it.element.level }
        val resultValue = if (tasksLevels.isEmpty()) 0 else tasksLevels.sum() / tasksLevels.size
        return Level.fromInt(resultValue.coerceIn(Level.Beginner.value, Level.Expert.value))
    }

    fun setVisibility(visibility: Visibility) {
        _visibility.value = visibility
    }
    /**
     * Toggles only the flag; getAccessAttributes reads it when the next element is built.
     */
    fun switchInheritance() {
        _inheritAccess.value = !_inheritAccess.value
    }

    /**
     * On success, the stored element becomes the saved one (which also refills the fields) and the
     * editor closes.
     */
    private fun trySaveElement(mode: SaveMode): Boolean {
        return trySaveElement(mode) { element ->
            resetElement(element)
            stopEditing()
        }
    }

    /**
     * Requires a non-empty name and at least one task. Owner is always the current user, and
     * muscles are taken from the tasks without toDistinct.
     */
    private fun trySaveElement(mode: SaveMode, onSuccess: suspend (T) -> Unit
    ): Boolean {
        val elementName = _name.value
        val elementContent = _content.value
        if (elementName.isEmpty() || elementContent.isEmpty())
            return false
        val oldElement = _element.value
        // Overwrite on a user-created element keeps the old id; any other case gets a new tag
        // derived from the name.
        val id = getElementId(oldElement, elementName, mode)
        val currentUser = UserService.currentUser()
        val newElement = makeElement(id.local,
            id.global,
            id.tag,
            owner = currentUser.id,
            elementName,
            description = _description.value,
            level = Level.fromInt(_level.value),
            categories = _categories.value,
            muscles = elementContent.map { it.element.muscles }.flatten(),
            equipment = _equipment.value,
            content = elementContent,
            media = _media.value,
            accessAttributes = getAccessAttributes(oldElement, mode))
        // An element that was never stored, or one given a fresh id by getElementId, is added even
        // in Overwrite mode. Only an existing element that keeps its id goes through the update path.
        if (mode==SaveMode.CreateNew || !oldElement.exists() || id.tag != oldElement.id.tag){
            addElement(newElement, onSuccess)
        }else if (mode==SaveMode.Overwrite){
            editElement(newElement, onSuccess)
        }
        // Launched at once, without waiting for the add or update coroutine. It drops the draft
        // and resets the fields to an empty element, and the later onSuccess then refills them
        // from the saved element.
        clearEdited(currentUser)
        return true
    }

    /**
     * Fire-and-forget wrapper around saveChanges for callers that are not suspending.
     */
    fun saveChangesAsync() {
        viewModelScope.launch {
            saveChanges()
        }
    }

    // Runs the edit and then stores the current state as a draft
    fun doWithChangesSaving(action: suspend () -> Unit) { viewModelScope.launch(Dispatchers.Default) {
        // Runs on Default, so setTask and the other task functions are called off the main thread.
        performAndSaveChanges(action)
    } }

    /**
     * Выполняет действие, затем сохраняет изменения с обработкой ошибок
     */
    private suspend fun performAndSaveChanges(action: suspend () -> Unit) {
        // An exception from the edit skips the draft save. Any exception from either step is
        // stored as a String in _error instead of propagating.
        try {
            action()
            saveChanges()
        } catch (e: Exception) {
            _error.value = "Failed to change task: ${e.message}"
        }
    }

    /**
     * Keeps the stored element's ids as they are, unlike trySaveElement, and uses Overwrite access
     * rules. It writes only a draft through saveEditedDraft and never touches the gateway.
     */
    suspend fun saveChanges() { withContext(Dispatchers.Default) {
        val elementContent = _content.value
        val currentValue = _element.value
        val newElement = makeElement(currentValue.id.local,
                currentValue.id.global,
                currentValue.id.tag,
                owner = UserService.currentUser().id,
                name = _name.value,
                description = _description.value,
                level = Level.fromInt(_level.value),
                categories = _categories.value,
                muscles = elementContent.map { it.element.muscles }.flatten(),
                equipment = _equipment.value,
                content = elementContent,
                media = _media.value,
                accessAttributes = getAccessAttributes(currentValue, SaveMode.Overwrite))
        saveEditedDraft(newElement)
    } }

    /**
     * True only when EditorState reports an unsaved element of this type while the editor
     * currently holds no tasks, which is the case where a draft could be restored.
     */
    suspend fun hasNotSaved(): Boolean {
        return withContext(Dispatchers.Default){
            val editorState = EditorState()
            editorState.hasNotSavedElement(type) && _content.value.isEmpty()
        }
    }

    /**
     * Drops this type's draft and fills the fields from makeEmpty(owner); the stored element is
     * not changed.
     */
    fun clearEdited(owner: User) {
        viewModelScope.launch(Dispatchers.Default) {
            val editorState = EditorState()
            editorState.clear(type)
            val element = makeEmpty(owner)
            initViews(element)
        }
    }

    /**
     * Fills the fields from the draft the subclass loads; the stored element is not changed.
     */
    fun restoreEdited() {
        viewModelScope.launch(Dispatchers.Default) {
            val element = tryLoadEditedDraft()
            initViews(element)
        }
    }

    /**
     * Media and visibility are not touched here and keep their current values. The content is
     * loaded in a separate coroutine, so the text fields update before the tasks do.
     */
    private fun initViews(element: T){
        setName(element.name.value)
        setDescription(element.description.value)
        setCategories(element.categories.categories)
        setEquipment(element.equipment)
        _level.value = element.level
        viewModelScope.launch(Dispatchers.Default) {
            val content = getElementContent(element)
            setContent(content)
        }
    }
    /**
     * For a superuser with inheritance switched off, the result holds only the chosen visibility.
     * Otherwise Overwrite copies the old attributes with the new visibility, and CreateNew derives
     * them from the old element.
     */
    private fun getAccessAttributes(oldElement: T, mode: SaveMode): AccessAttributes {
        val user = UserService.currentUser()
        if (AccessServiceBase.isSuperUser(user) && !_inheritAccess.value)
            return AccessAttributes(visibility = _visibility.value)
        else{
            return when(mode){
                SaveMode.Overwrite -> oldElement.accessAttributes.copy(visibility = _visibility.value)
                else -> AccessAttributes.inheritFromElement(
                    user = UserService.currentUser(),
                    element = oldElement,
                    desiredVisibility = _visibility.value
                )
            }
        }
    }

    /**
     * Overwriting an element whose tag is not user-created still gets a new tag. trySaveElement
     * then sees a different tag and sends it down the add path.
     */
    private fun getElementId(oldElement: T, name: String, mode: SaveMode): ElementId {
        val useOldId = mode == SaveMode.Overwrite && ElementId.isUserCreatedTag(oldElement.id.tag)
        return if (useOldId) oldElement.id
            else ElementId(tag = generateTag(name))
    }

    /**
     * Builds a T from plain field values; trySaveElement and saveChanges both call it with the
     * current edit state.
     */
    abstract fun makeElement(
        id: Long,
        global: Long?,
        tag: String,
        owner: Long,
        name: String,
        description: String,
        level: Level,
        categories: List<Category>,
        muscles: List<Muscles>,
        equipment: List<Equipment>,
        content: List<ElementTask>,
        media: Media,
        accessAttributes: AccessAttributes
    ): T

    /**
     * Gives the element-specific table access used by add, update, delete and read-back.
     */
    internal abstract fun getGateway(dbContext: DbContext): IWorkoutItemGateway<T>

    /**
     * Called on Default from saveChanges to persist the work in progress.
     */
    abstract fun saveEditedDraft(element: T)

    /**
     * Supplies the element that restoreEdited loads into the fields.
     */
    abstract fun tryLoadEditedDraft(): T

    /**
     * Supplies the blank element that clearEdited loads after a draft is discarded.
     */
    abstract fun makeEmpty(owner: User): T

    /**
     * The database write, sync event and log all run on IO, and the last two run only when the
     * read-back found the new row. Reload and the callback then run on Default.
     */
    private fun addElement(element: T, afterAdd: suspend (T) -> Unit) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                DbContext().let { context ->
                    createNewItem(context, element)?.also { newItem ->
                        SyncService.onElementOperation(UserService.currentUser(), newItem, SyncEventType.Created)
                        FirebaseLogger.elementCreated(newItem)
                    }
                }
            }
            withContext(Dispatchers.Default) {
                // Null means creation produced nothing, so neither reload nor afterAdd runs.
                val newItem = result ?: return@withContext
                data.reloadEditable()
                afterAdd(newItem)
            }
        }
    }

    /**
     * The element is read back by tag so the result carries the stored ids. This relies on the tag
     * identifying one row; null when no row has it.
     */
    private fun createNewItem(dbContext: DbContext, element: T): T? {
        val gateway = getGateway(dbContext)
        gateway.add(element)
        return gateway.getElementByTag(element.id.tag)
    }

    /**
     * Mirrors addElement, but uses the update path and sends an Updated sync event.
     */
    private fun editElement(element: T, afterAdd: suspend (T) -> Unit) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                DbContext().let { context ->
                    updateUserCreatedElement(context, element)?.also { updated ->
                        SyncService.onElementOperation(UserService.currentUser(), updated, SyncEventType.Updated)
                        FirebaseLogger.editElement(updated)
                    }
                }
            }
            withContext(Dispatchers.Default) {
                // Null means the update produced nothing, so reload and afterAdd are both skipped.
                val updated = result ?: return@withContext
                data.reloadEditable()
                afterAdd(updated)
            }
        }
    }

    /**
     * An element that does not exist is returned unchanged without touching the database.
     * Otherwise it is updated and then read back by tag, so the result carries what was stored.
     */
    private fun updateUserCreatedElement(dbContext: DbContext, element: T): T? {
        if (!element.exists())
            return element
        val gateway = getGateway(dbContext)
        gateway.updateUserCreatedElement(element)
        return gateway.getElementByTag(element.id.tag)
    }

    /**
     * The tag depends on the name, the current user and this editor's type.
     */
    private fun generateTag(name: String): String {
        return ElementId.createTag(name, UserService.currentUser(), type)
    }

    /**
     * Every edit goes through doWithChangesSaving, so each one is followed by a draft save. Only
     * add and copy check the limit; change, delete and swap never do.
     */
    fun makeListener(onLimitReached: () -> Unit): TasksEditListener {
        return object : TasksEditListener {
            override fun onElementChanged(position: Int, task: ElementTask) { doWithChangesSaving { setTask(position, task) } }

            override fun onAddListener(position: Int, task: ElementTask) {
                if (isLimitReached()) {
                    return
                }
                doWithChangesSaving { addTask(position, task) }
            }

            override fun onCopyListener(position: Int) {
                if (isLimitReached()) {
                    return
                }
                doWithChangesSaving { copyTask(position) }
            }

            override fun onDeleteListener(position: Int) { doWithChangesSaving { removeTask(position) } }

            override fun onSwapListener(first: Int, second: Int) { doWithChangesSaving { swapElements(first, second) } }

            // Rest items don't count towards the limit
            private fun isLimitReached(): Boolean {
                // Counts tasks that are not Rest. With a limit of 10, adding is refused only once
                // 11 such tasks already exist, because the comparison is strictly greater.
                val exercises = _content.value.filter { e->e.element.type != ElementType.Rest }
                val limit = exercises.size > AppState.elementsLimit(type)
                if(limit) {
                    // Lets the screen react, for example by showing a message, before the edit is
                    // dropped.
                    onLimitReached()
                    return true
                }
                else
                    return false
            }
        }
    }
}
