/*
 * Holds the state behind the main screen: the selected tab, child view models that all share one
 * AllDataHolder, a combined task-status line, sync time, privacy settings, purchase requests and
 * whether a workout is running. Construction picks the start tab and launches initAsync, which
 * updates bundled content, reloads data and the calendar, checks the stored workout state and then
 * starts a sync. SyncService then calls back through the listener methods, which refresh the sync
 * time, reload data and report results in the snackbar. Paywall callbacks either reload data or
 * show the store's error text.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.solvoro.trainer.AppState
import com.solvoro.trainer.access.UserStateStorage
import com.solvoro.trainer.access.pays.PaymentService
import com.solvoro.trainer.api.auth.UserDto
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.access.IAccessService
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.model.workout.entities.sync.SyncEventHandlingResult
import com.solvoro.trainer.model.workout.entities.sync.SyncEventResults
import com.solvoro.trainer.model.workout.entities.sync.SyncRequest
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.network.sync.SyncService
import com.solvoro.trainer.network.sync.SyncServiceListener
import com.solvoro.trainer.storage.IPersistentState
import com.solvoro.trainer.storage.WorkoutStateStorage
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.calendar.CalendarViewModel
import com.solvoro.trainer.ui.main.social.SocialViewModel
import com.solvoro.trainer.ui.main.settings.ISettingsUpdater
import com.solvoro.trainer.ui.tooltips.MainTooltips
import com.solvoro.trainer.ui.user.UserViewModel
import com.solvoro.trainer.ui.workout.run.IWorkoutRunner
import com.solvoro.trainer.ui.workout.run.WorkoutRunViewModel
import com.solvoro.trainer.ui.workout.run.WorkoutRunner
import com.solvoro.trainer.ui.workout.view.RoutineViewModel
import com.solvoro.trainer.ui.workout.view.WorkoutViewModel
import com.solvoro.trainer.utils.FirebaseLogger
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.PurchasesError
import com.revenuecat.purchases.kmp.models.StoreTransaction
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallListener

import kotlin.time.Instant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.server_error_client_not_supported
import telmeto.shared.generated.resources.task_status_syncing_data
import telmeto.shared.generated.resources.task_status_updating_content

/**
 * Constructor defaults take the user from UserService.currentUser() and the client from
 * AppState.apiClient, so tests or previews can pass their own.
 */
class MainViewModel (
    user: User = UserService.currentUser(),
    privacySettings: PrivacySettings,
    workoutRunner: IWorkoutRunner,
    val persistentState: IPersistentState,
    val apiClient: ApiClient = AppState.apiClient,
    val accessService: IAccessService) : ViewModel(),
    SyncServiceListener, PaywallListener, ISettingsUpdater
{
    val snackbarHostState = SnackbarHostState()

    // Typed as Any so both MainTab values and other tab objects can be selected; the Calendar
    // start value is replaced in init.
    private val _selected = MutableStateFlow<Any>(MainTab.Calendar)
    val selected: StateFlow<Any> = _selected.asStateFlow()
    // Property initializers run before init, so tooltips starts with MainTab.Calendar and init
    // then corrects its tabType.
    val tooltips = MainTooltips(selected.value)

    // The one data holder passed to every child view model, so a single reload here refreshes all
    // of them.
    val data = AllDataHolder(user.id)
    val calendarViewModel = CalendarViewModel(data, tooltips, persistentState.showWorkoutIcon, persistentState.showSessionImage, persistentState.showFavoritePlans, apiClient)
    var userModel = UserViewModel(user, data, apiClient)

    val dataService = ClientCachingDataService
    // Starts at the epoch until initAsync or a sync callback stores SyncService.getLastSyncTime().
    private val _syncState = MutableStateFlow(DateTimeUtils.epochUtc())
    val syncState: StateFlow<Instant> = _syncState.asStateFlow()

    private val _internalTaskStatus = MutableStateFlow<StringResource?>(null)
    // Priority is internal status, then the title of the holder that is loading, then the syncing
    // text, else null. For example, during updateContentIfNeeded the updating-content text wins
    // even while a sync runs. Eagerly started so the value stays current with no collectors.
    val taskStatus = combine(_internalTaskStatus, data.currentHolderLoading, SyncService.isSyncing()) { it, holder, isSyncing ->
        if (it != null) {
            it
        } else if (holder != null) {
            holder.titleRes
        } else if (isSyncing) {
            Res.string.task_status_syncing_data
        } else {
            null
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _privacy = MutableStateFlow<PrivacySettings>(privacySettings)
    val privacy = _privacy.asStateFlow()

    // Routine and workout models start on empty entities with the current element visibility;
    // setModelPrivacy pushes later privacy changes into them.
    var routineViewModel = RoutineViewModel(data, user, Routine.emptyRoutine(user.id), _privacy.value.elements, startEdit = false)
    var workoutViewModel = WorkoutViewModel(data, user, Workout.emptyWorkout(user.id), _privacy.value.elements, startEdit = false)
    val workoutRunModel = WorkoutRunViewModel(data, dataService, apiClient, workoutRunner, persistentState)

    val socialViewModel = SocialViewModel(data, apiClient, userModel.user)
    val hasUnseenFeedItems = socialViewModel.hasUnseenFeedItems

    private val _upgradeMode = MutableStateFlow<UserMode?>(null)
    val upgradeMode = _upgradeMode.asStateFlow()

    // stopBuyingRequest sets this back to an empty string together with clearing upgradeMode.
    private val _itemToBuy = MutableStateFlow<String>("")
    val itemToBuy = _itemToBuy.asStateFlow()

    private val _isRunning = MutableStateFlow(false)
    val isRunning = _isRunning.asStateFlow()

    init {
        // One or more sessions in the last month opens Calendar; zero opens Explore.
        _selected.value = if(persistentState.sessionsInLastMonth > 0) MainTab.Calendar else MainTab.Explore
        tooltips.tabType = _selected.value
        // Runs after the tab is chosen so tooltips and selection agree before any async work
        // starts.
        initAsync()
    }

    // Tooltips get the new tab before the selection flow emits it, so observers of selected see
    // matching tooltips.
    fun navigateTo(tab: Any) {
        FirebaseLogger.navigate(tab)
        tooltips.tabType = tab
        _selected.value = tab
    }

    private fun initAsync() {
        // Configured synchronously, before the coroutine, so the client is in place before
        // triggerSync can run.
        SyncService.configureClient(apiClient)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The steps run in order on IO; an exception at any step skips the rest, including
                // the sync, and clears the status so the UI does not stay stuck on it.
                _internalTaskStatus.value = Res.string.task_status_updating_content
                DbContext().updateContentIfNeeded()
                _syncState.value = SyncService.getLastSyncTime()
                _internalTaskStatus.value = null

                reloadData(CalendarViewModel.UpdateType.ForceReload)

                FirebaseLogger.logOpen()
                checkWorkoutState()
                triggerSync()
            } catch (e: Exception) {
                Logger.e("MainViewModel.initAsync failed", e)
                _internalTaskStatus.value = null
            }
        }
    }

    // Settings with undefined privacy are not sent to the user model, but are still applied to the
    // local models and flow.
    override fun updatePrivacySettings(privacySettings: PrivacySettings) {
        if (!privacySettings.hasUndefinedPrivacy()) {
            userModel.updatePrivacySettings(privacySettings)
        }
        setModelPrivacy(privacySettings)
    }

    fun update() {
        Logger.d { "MainViewModel.update" }
        viewModelScope.launch(Dispatchers.IO) {
            reloadData(CalendarViewModel.UpdateType.ForceReload)
        }
    }

    // The calendar update runs only after data.reload returns, so it reads the reloaded data.
    private suspend fun reloadData(updateType: CalendarViewModel.UpdateType) {
        data.reload()
        Logger.d { "MainViewModel.update reload finished" }
        calendarViewModel.updateData(updateType)
        Logger.d { "MainViewModel.update calendarViewModel.updateData finished"}
    }

    // Registers this model as sync listener, forces a sync, then refreshes purchase customer info,
    // all in sequence on IO.
    fun triggerSync() {
        viewModelScope.launch(Dispatchers.IO) {
            SyncService.registerListener(this@MainViewModel)
            SyncService.forceSync()
            PaymentService.refreshCustomerInfo()
        }
    }

    override fun onSyncResult(
        event: SyncRequest,
        response: SyncRequest,
        result: SyncEventHandlingResult
    ) {
        // A super user sees every result; others only see results that were not handled. Data is
        // reloaded only when the result is successful.
        viewModelScope.launch(Dispatchers.Default) {
            if (AppState.isSuperUser || !result.handled) {
                showMessage(result)
            }
            this@MainViewModel._syncState.value = SyncService.getLastSyncTime()
            if (result.isSuccessful()) {
                data.reload()
            }
        }
    }

    override fun onDataUpdated(results: SyncEventResults) {
        viewModelScope.launch(Dispatchers.Default) {
            // Shows the batch message for a super user or when any event failed, reloads if any
            // succeeded, and always updates the calendar in Standard mode.
            if (AppState.isSuperUser || results.failed().isNotEmpty()) {
                showMessage(results)
            }
            this@MainViewModel._syncState.value = SyncService.getLastSyncTime()
            if (results.successful().isNotEmpty()) {
                data.reload()
            }
            calendarViewModel.updateData(CalendarViewModel.UpdateType.Standard)
        }
    }

    // Stores the received user, then loads that user's privacy settings by id and applies them to
    // the models.
    override fun handleUserUpdate(userDto: UserDto) {
        viewModelScope.launch(Dispatchers.Default) {
            val userStateStorage = UserStateStorage()
            userStateStorage.updateCurrentUser(userDto)
            setModelPrivacy(userStateStorage.loadPrivacySettings(userDto.id))
        }
    }

    // Keeps the privacy flow and both routine and workout models on the same element settings.
    internal fun setModelPrivacy(privacySettings: PrivacySettings) {
        _privacy.value = privacySettings
        routineViewModel.elementVisibilitySetting = privacySettings.elements
        workoutViewModel.elementVisibilitySetting = privacySettings.elements
    }

    // Even on error the sync time is re-read and data reloaded, since part of the sync may have
    // been applied.
    override fun onError(error: String) {
        viewModelScope.launch(Dispatchers.Default) {
            showMessage(error)
            this@MainViewModel._syncState.value = SyncService.getLastSyncTime()
            data.reload()
        }
    }

    // showMessage launches its own coroutine, so this is callable from any thread.
    override fun onClientNotSupportedError() {
        showMessage(Res.string.server_error_client_not_supported)
    }

    override fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {
        startDataReloading()
    }

    override fun onPurchaseError(error: PurchasesError) {
        showMessage(error.message)
    }

    override fun onRestoreCompleted(customerInfo: CustomerInfo) {
        // The customer info's toString text goes to the snackbar as is.
        showMessage(customerInfo.toString())
        startDataReloading()
    }

    override fun onRestoreError(error: PurchasesError) {
        showMessage(error.message)
    }

    // async
    private fun startDataReloading() {
        // Standard mode, unlike the ForceReload used at start and by update.
        viewModelScope.launch(Dispatchers.IO) {
            reloadData(CalendarViewModel.UpdateType.Standard)
        }
    }

    // Takes any event type; SyncStatusMessageBuilder turns it into text, and an empty result shows
    // nothing. showSnackbar suspends until dismissed, so each message gets its own coroutine.
    fun showMessage(event: Any) {
        viewModelScope.launch {
            val message = SyncStatusMessageBuilder.buildMessage(event)
            if (message.isEmpty()) return@launch
            val okText = getString(Res.string.ok)
            snackbarHostState.showSnackbar(
                message = message,
                actionLabel = okText,
                withDismissAction = false,
                duration = SnackbarDuration.Short
            )
        }
    }

    // The running flag is cleared only after WorkoutRunner.stop() returns.
    fun stopWorkout() {
        viewModelScope.launch(Dispatchers.Default) {
            WorkoutRunner.stop()
            _isRunning.value = false
        }
    }

    // A non-null mode asks the UI to show the upgrade flow for that mode.
    fun requestBuyPro(mode: UserMode) {
        _upgradeMode.value = mode
    }

    fun requestBuyItem(item: String) {
        _itemToBuy.value = item
    }

    fun stopBuyingRequest() {
        _upgradeMode.value = null
        _itemToBuy.value = ""
    }

    // Reads the persisted running flag, publishes it to isRunning and returns the same value to
    // the caller.
    suspend fun checkWorkoutState(): Boolean {
        return withContext(Dispatchers.Default) {
            _isRunning.value = WorkoutStateStorage().isRunning
            _isRunning.value
        }
    }
}
