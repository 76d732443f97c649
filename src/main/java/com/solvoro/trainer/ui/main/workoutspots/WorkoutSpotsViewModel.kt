/*
 * Backs the workout-spots screen by keeping every spot read from the local database in one state
 * flow, and derives the visible list and the owned count from it together with the equipment
 * filter and the unverified-spots setting. Server data never goes straight to the UI:
 * fetchAndCacheSpots, saveWorkoutSpot and deleteWorkoutSpot each write to or remove from the local
 * store and then call loadLocalSpots, which replaces _allSpots. Saving runs createOrUpdateSpot,
 * which uploads photos to S3 under keys built from the spot's server id and then posts the whole
 * spot through createSpot, using the manager endpoints for supervisors. _isLoading is shared by
 * save and delete, and _errorMessage is cleared whenever a load, fetch, save or delete starts.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.solvoro.trainer.AppState
import com.solvoro.trainer.api.AggregateState
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.auth.DefaultUserInfoProvider
import com.solvoro.trainer.auth.UserInfoProvider
import com.solvoro.trainer.model.common.AggregateId
import com.solvoro.trainer.model.dal.DefaultDbContextFactory
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.s3.S3Resource
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.JsonWorkoutSpot
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Place
import com.solvoro.trainer.model.workout.entities.SpotAccess
import com.solvoro.trainer.model.workout.entities.SpotAvailability
import com.solvoro.trainer.model.workout.entities.SpotEquipment
import com.solvoro.trainer.model.workout.entities.SurfaceType
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import com.solvoro.trainer.model.workout.entities.db.IWorkoutSpotGateway
import com.solvoro.trainer.model.workout.entities.getMask
import com.solvoro.trainer.storage.PersistentState

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import org.jetbrains.compose.resources.getString

import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.failed_to_delete
import telmeto.composeapp.generated.resources.failed_to_fetch
import telmeto.composeapp.generated.resources.failed_to_save

/**
 * Every server call and S3 upload goes through apiClient; currentUser and isSupervisor are read
 * once when the instance is built and never change afterwards.
 */
class WorkoutSpotsViewModel(
    val apiClient: ApiClient,
    userInfoProvider: UserInfoProvider? = null
) : ViewModel() {
    /**
     * When no provider is passed, a DefaultUserInfoProvider wrapping the same apiClient is used.
     */
    val userInfoProvider: UserInfoProvider = userInfoProvider ?: DefaultUserInfoProvider(apiClient)

    internal val gateway: IWorkoutSpotGateway = DefaultDbContextFactory.createContext().createWorkoutSpotGateway()

    // Settings
    private val _showUnverifiedSpots = MutableStateFlow(PersistentState().showUnverifiedSpots)
    /**
     * Starts from the persisted setting; updateShowUnverifiedSpots writes both the store and this
     * flow, and refreshSettings re-reads the store into it.
     */
    val showUnverifiedSpots: StateFlow<Boolean> = _showUnverifiedSpots.asStateFlow()

    // All spots from local DB
    internal val _allSpots = MutableStateFlow<List<WorkoutSpot>>(emptyList())

    /**
     * Equipment types the user filters by; an empty list turns the equipment filter off.
     */
    private val _selectedEquipment = MutableStateFlow<List<Equipment>>(emptyList())
    val selectedEquipment: StateFlow<List<Equipment>> = _selectedEquipment.asStateFlow()

    // Derived flows for UI
    val ownedSpotsCount: StateFlow<Int> = _allSpots
        .map { allSpots -> allSpots.count { it.id.userId == currentUser.id } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * A spot passes when it is verified, owned by the current user, or unverified spots are shown,
     * and when it has at least one item of every selected type: with types A and B selected, a
     * spot holding only A is dropped. WhileSubscribed(5000) keeps the combine running five seconds
     * after the last collector leaves, and the value is the empty list until something collects
     * it.
     */
    val spots: StateFlow<List<WorkoutSpot>> = combine(_allSpots, _selectedEquipment, _showUnverifiedSpots) { list, selected, showUnverified ->
        list.filter { spot ->
            // Filter by verification
            val matchesVerification = spot.isVerified || spot.id.userId == currentUser.id || showUnverified
            // Filter by equipment
            val matchesEquipment = selected.isEmpty() || selected.all { equipmentType ->
                spot.equipment.any { it.type == equipmentType }
            }
            matchesVerification && matchesEquipment
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Set true only by save and delete, and reset in their finally blocks.
     */
    internal val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Null means no error; otherwise it holds a fixed message from the save checks or a resource
     * string formatted with the exception message, or with an empty string when the exception has
     * none.
     */
    internal val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // Current user
    val currentUser: User = UserService.currentUser()
    /**
     * Selects the manager endpoints in fetchAndCacheSpots and createSpot.
     */
    val isSupervisor: Boolean = currentUser.isSupervisor

    /**
     * Holds the latest fetch so the next fetchAndCacheSpots call can cancel it if it is still
     * running.
     */
    internal var fetchJob: Job? = null

    var spotDraft: WorkoutSpotDraft? = null

    /**
     * Runs after every property above has been initialized, so everything loadLocalSpots touches
     * is already set.
     */
    init {
        // Always load spots from local DB on start
        loadLocalSpots()
    }

    fun updateShowUnverifiedSpots(value: Boolean) {
        // Persisted first so that refreshSettings, which every loadLocalSpots call runs, reads
        // back this value instead of reverting it.
        PersistentState().showUnverifiedSpots = value
        _showUnverifiedSpots.value = value
    }

    fun refreshSettings() {
        // Just update state values from PersistentState, don't reload spots
        val storedState = PersistentState()
        // Only the unverified-spots setting is restored; the equipment filter lives only in memory
        // and is kept.
        _showUnverifiedSpots.value = storedState.showUnverifiedSpots
    }

    fun getOwnedSpotsCount(): Int {
        // Reads _allSpots directly rather than ownedSpotsCount, whose value stays 0 while nothing
        // collects it; spots hidden by the equipment filter are counted too.
        return _allSpots.value.count { it.id.userId == currentUser.id }
    }

    fun setEquipmentFilter(equipment: List<Equipment>) {
        _selectedEquipment.value = equipment
    }

    /**
     * Loads all spots from the local database
     */
    fun loadLocalSpots() {
        _errorMessage.value = null
        // Keeps the unverified filter in step with the persisted value each time spots are
        // reloaded.
        refreshSettings()

        // Runs as its own coroutine, so callers return before _allSpots is replaced; a save's
        // onSuccess can therefore run while the list still lacks the new spot.
        viewModelScope.launch {
            val spots = withContext(Dispatchers.IO) {
                loadLocalSpotList()
            }
            // Deduplicate by globalId
            val distinctSpots = spots.distinctBy { it.id.global }
            // Keeps the first row for each global id; rows whose global id is null all share the
            // null key, so only the first of them survives.
            _allSpots.value = distinctSpots
        }
    }

    /**
     * Fetches spots from the server for the given area and caches them locally
     */
    fun fetchAndCacheSpots(
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double,
        debounce: Duration = 0.toDuration(DurationUnit.MILLISECONDS)
    ) {
        // For a local user the call returns at once: nothing is fetched, and the previous fetch
        // and error message are left as they are.
        if (currentUser.isLocal) {
            return
        }

        // Cancelling before relaunching means a quick series of calls leaves only the last one
        // running; with a debounce, an earlier call is cancelled while still in delay and never
        // reaches the network.
        fetchJob?.cancel()
        _errorMessage.value = null

        fetchJob = viewModelScope.launch {
            try {
                if (debounce > Duration.ZERO) {
                    delay(debounce)
                }

                val fetchedSpots = withContext(Dispatchers.IO) {
                    // Supervisors request page 0 of at most 100 visible spots through the manager
                    // endpoint; other users call the area endpoint without paging arguments.
                    if (isSupervisor) {
                        // Supervisor fetches all spots including unverified
                        apiClient.getWorkoutSpotsAsManager(minLat = minLat, maxLat = maxLat, minLon = minLon, maxLon = maxLon, state = AggregateState.Visible.value, pageNumber = 0, pageSize = 100).items
                    } else {
                        apiClient.getWorkoutSpotsInArea(
                            minLat, maxLat,
                            minLon, maxLon,
                        ).items
                    }
                }

                // Cache locally
                withContext(Dispatchers.IO) {
                    // Every fetched spot is written through updateOrInsertSpot before the reload,
                    // so the UI list always comes from the local store.
                    fetchedSpots.forEach { updateOrInsertSpot(it) }
                }

                // Reload spots to show cached data
                loadLocalSpots()

            } catch (ex: CancellationException) {
                // Coroutine was cancelled
            } catch (ex: Exception) {
                // Cancellation is caught separately and swallowed, so a superseded fetch leaves no
                // error; any other failure is logged and shown.
                Logger.e(ex) { "Failed to fetch workout spots" }
                _errorMessage.value = getString(Res.string.failed_to_fetch, ex.message ?: "")
            }
        }
    }

    /**
     * Uploads image to S3 for a workout spot
     */
    private suspend fun uploadSpotImage(
        bytes: ByteArray,
        spotOwnerId: Long,
        spotId: Long,
        index: Int
    ): Media {
        // The storage key is built from the owner id, spot id and the photo's position in the
        // spot's photo list.
        val fileName = S3Resource.workoutSpotPictureRegistration(AggregateId(spotOwnerId), spotId, index)
        // The returned full URI, not the storage key, is what the Media keeps.
        val uploadResult = apiClient.s3Client.uploadData(fileName, bytes)
        return Media(tag = "", image = uploadResult.fullUri)
    }

    /**
     * Uploads equipment image to S3
     */
    private suspend fun uploadEquipmentImage(
        bytes: ByteArray,
        spotOwnerId: Long,
        spotId: Long,
        type: Equipment,
        index: Int
    ): Media {
        // Same pattern as uploadSpotImage, with the equipment type added to the key, so each type
        // numbers its photos on its own.
        val fileName = S3Resource.spotEquipmentPictureRegistration(AggregateId(spotOwnerId), spotId, type, index)
        val uploadResult = apiClient.s3Client.uploadData(fileName, bytes)
        return Media(tag = "", image = uploadResult.fullUri)
    }

    /**
     * Creates or updates a workout spot
     */
    fun saveWorkoutSpot(
        globalId: Long?,
        name: String,
        latitude: Double,
        longitude: Double,
        description: String,
        isIndoor: Boolean,
        surface: SurfaceType?,
        rating: Int,
        access: SpotAccess,
        existingPhotos: List<Media>,
        newPhotos: List<ByteArray>,
        equipmentDrafts: List<SpotEquipmentDraft>,
        onBehalfOfGod: Boolean,
        visibility: Visibility,
        onSuccess: () -> Unit
    ) {
        // Limit and user mode are read from AppState at call time, not cached.
        val userMode = AppState.userMode()
        val maxSpots = AppState.currentLimits().workoutSpotsLimit

        // Check spot limit (only for new spots)
        if (globalId == null) {
            // Only new spots count against the limit: with workoutSpotsLimit 3 and three owned
            // spots, the check fails and nothing is launched, while editing an existing spot skips
            // it.
            val currentCount = getOwnedSpotsCount()
            if (currentCount >= maxSpots) {
                // These two messages are fixed text, unlike the resource strings used when a
                // server call fails.
                _errorMessage.value = "Limit of $maxSpots workout spots reached"
                return
            }
        }

        // For private spots, check if user has Pro subscription
        if (visibility == Visibility.Private && userMode == UserMode.Free) {
            // This check ignores globalId, so a Free user editing an existing spot to private is
            // refused too.
            _errorMessage.value = "Private workout spots require Pro subscription"
            return
        }

        // Set only after both checks pass, so a refused save never shows the loading state.
        _isLoading.value = true
        _errorMessage.value = null

        viewModelScope.launch {
            try {
                // Returns the spot as the server sent it back, and that copy is what gets stored
                // locally.
                val spot = createOrUpdateSpot(
                    globalId = globalId,
                    name = name,
                    location = Location(latitude, longitude),
                    description = description,
                    isIndoor = isIndoor,
                    surface = surface,
                    rating = rating,
                    spotAccess = access,
                    existingSpotImages = existingPhotos,
                    newSpotImages = newPhotos,
                    equipment = equipmentDrafts,
                    createOnBehalfOfGod = onBehalfOfGod,
                    visibility = visibility)

                withContext(Dispatchers.IO) {
                    updateOrInsertSpot(spot)
                }
                loadLocalSpots()
                // Reached only when the uploads, the server save and the local write all succeed;
                // any exception skips it and sets the error instead.
                onSuccess()
            } catch (ex: Exception) {
                Logger.e(ex) { "Failed to save workout spot" }
                _errorMessage.value = getString(Res.string.failed_to_save, ex.message ?: "")
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Deletes a workout spot.
     */
    fun deleteWorkoutSpot(
        spot: WorkoutSpot,
        onSuccess: () -> Unit
    ) {
        _isLoading.value = true
        _errorMessage.value = null

        viewModelScope.launch {
            try {
                // Delete from backend
                withContext(Dispatchers.IO) {
                    // A spot with a null global id skips the server call and is only removed
                    // locally.
                    spot.id.global?.let { apiClient.deleteWorkoutSpot(it) }
                }

                // Delete from local database
                withContext(Dispatchers.IO) {
                    // Runs only if the server delete did not throw, so a failed server delete
                    // keeps the local copy.
                    deleteWorkoutSpotLocally(spot)
                }

                // Reload spots list
                loadLocalSpots()
                onSuccess()
            } catch (ex: Exception) {
                Logger.e(ex) { "Failed to delete workout spot" }
                _errorMessage.value = getString(Res.string.failed_to_delete, ex.message ?: "")
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Creates a new workout spot or updates an existing one.
     */
    private suspend fun createOrUpdateSpot(
        globalId: Long?,
        name: String,
        location: Location,
        description: String,
        isIndoor: Boolean,
        surface: SurfaceType?,
        rating: Int,
        spotAccess: SpotAccess,
        existingSpotImages: List<Media>,
        newSpotImages: List<ByteArray>,
        equipment: List<SpotEquipmentDraft>,
        createOnBehalfOfGod: Boolean,
        visibility: Visibility
    ): JsonWorkoutSpot {
        // With createOnBehalfOfGod the spot is posted, and its photo keys built, under user id 0
        // instead of the current user's id.
        val userId = if (createOnBehalfOfGod) 0L else currentUser.id
        // True when the spot itself or any equipment draft brings new photo bytes.
        val hasNewImages = newSpotImages.isNotEmpty() || equipment.any { it.newPhotos.isNotEmpty() }

        // Drafts are finalized with no uploaded photos here, because every upload key needs a spot
        // id the server has not yet assigned.
        if (globalId == null) {
            // Creating new spot
            val finalizedEquipment = equipment.map { it.finalize(emptyList()) }
            // globalId is null at this point, so the server creates the spot and returns its id in
            // the response.
            val job = createSpot(
                globalId = globalId,
                userId = userId,
                name = name,
                location = location,
                description = description,
                equipment = finalizedEquipment,
                isIndoor = isIndoor,
                surface = surface,
                rating = rating,
                spotAccess = spotAccess,
                images = existingSpotImages,
                visibility = visibility)

            // Without new photos the first create is the whole save: a single request.
            if (!hasNewImages) {
                return job
            }

            // If we have new images, we need to update with the new globalId
            val spotId = job.globalId
                ?: throw IllegalStateException("Failed to get globalId for workout spot")
            // Second request: photos are uploaded under the new id and the spot is posted again
            // with globalId set.
            return updateSpot(
                spotId = spotId,
                userId = userId,
                name = name,
                location = location,
                description = description,
                isIndoor = isIndoor,
                surface = surface,
                rating = rating,
                spotAccess = spotAccess,
                existingImages = existingSpotImages,
                newImages = newSpotImages,
                equipment = equipment,
                visibility = visibility)
        } else {
            // Updating existing spot
            return updateSpot(
                spotId = globalId,
                userId = userId,
                name = name,
                location = location,
                description = description,
                isIndoor = isIndoor,
                surface = surface,
                rating = rating,
                spotAccess = spotAccess,
                existingImages = existingSpotImages,
                newImages = newSpotImages,
                equipment = equipment,
                visibility = visibility)
        }
    }

    /**
     * Updates an existing workout spot.
     */
    private suspend fun updateSpot(
        spotId: Long,
        userId: Long,
        name: String,
        location: Location,
        description: String,
        isIndoor: Boolean,
        surface: SurfaceType?,
        rating: Int,
        spotAccess: SpotAccess,
        existingImages: List<Media>,
        newImages: List<ByteArray>,
        equipment: List<SpotEquipmentDraft>,
        visibility: Visibility
    ): JsonWorkoutSpot {
        // Upload new spot images
        val uploadedSpotImages = newImages.mapIndexed { index, imageBytes ->
            uploadSpotImage(imageBytes, userId, spotId, existingImages.size + index)
        }

        // New spot photos were keyed after the kept ones: with 3 existing and 2 new, the uploads
        // use indexes 3 and 4, and this list keeps them in that order.
        val allSpotImages = existingImages + uploadedSpotImages

        // Upload equipment photos and finalize equipment
        val finalizedEquipment = equipment.mapIndexed { position, draft ->
            // Photos are numbered across the drafts of one type, so two drafts of that type never share a key.
            val earlierOfType = equipment.take(position).filter { it.type == draft.type }
                .sumOf { it.existingPhotos.size + it.newPhotos.size }
            // Example: drafts [A: 2 kept, 1 new], [B: 0 kept, 2 new], [A: 1 kept, 2 new] give the
            // first A index 2, B indexes 0 and 1, and the second A earlierOfType 3, so its photos
            // take indexes 4 and 5.
            val uploadedEquipmentPhotos = draft.newPhotos.mapIndexed { index, imageBytes ->
                uploadEquipmentImage(imageBytes, userId, spotId, draft.type, earlierOfType + draft.existingPhotos.size + index)
            }
            // Each draft receives only the photos uploaded for it, indexed after its kept photos.
            draft.finalize(uploadedEquipmentPhotos)
        }

        // All uploads finish before this call, so a failed upload throws before anything is posted
        // by this step.
        return createSpot(
            globalId = spotId,
            userId = userId,
            name = name,
            location = location,
            description = description,
            equipment = finalizedEquipment,
            isIndoor = isIndoor,
            surface = surface,
            rating = rating,
            spotAccess = spotAccess,
            images = allSpotImages,
            visibility = visibility)
    }

    /**
     * Creates a new workout spot.
     */
    private suspend fun createSpot(
        globalId: Long?,
        userId: Long,
        name: String,
        location: Location,
        description: String,
        equipment: List<SpotEquipment>,
        isIndoor: Boolean,
        surface: SurfaceType?,
        rating: Int,
        spotAccess: SpotAccess,
        images: List<Media>,
        visibility: Visibility
    ): JsonWorkoutSpot {
        // ORs each item's type mask together: a repeated type adds nothing, and a spot with no
        // equipment gets 0.
        val equipmentMask = equipment.fold(0L) { mask, eq -> mask or getMask(eq.type) }
        val availability = SpotAvailability(spotAccess)
        // lastModified is stamped on the device, in UTC, on every post.
        val spot = JsonWorkoutSpot(
            globalId = globalId,
            userId = userId,
            name = MultiLangString(name),
            place = Place.fromLocation(location),
            isIndoor = isIndoor,
            surface = surface,
            rating = rating,
            description = MultiLangString(description),
            equipment = equipment,
            equipmentMask = equipmentMask,
            photos = images,
            visibility = visibility,
            availability = availability,
            lastModified = DateTimeUtils.nowUtc()
        )
        // New and existing spots are both posted through these calls, differing only in whether
        // globalId is set.
        return if (isSupervisor) apiClient.createWorkoutSpotAsManager(spot) else apiClient.createWorkoutSpot(spot)
    }
}
