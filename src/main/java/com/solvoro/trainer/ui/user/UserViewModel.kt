/*
 * Holds the current user's profile and an edit/registration form, and drives Firebase email
 * sign-in, email verification, registration, profile updates, migration of local data and account
 * deletion. State lives in private MutableStateFlows exposed read-only to the UI. Form setters
 * rewrite formState and recompute userToUpdate, which updateUser later re-validates, uploads a
 * pending picture for, and sends. Server calls go through makeApiRequest, which toggles
 * requestInProgress, runs the call on IO and turns failures into snackbar messages through
 * showError. Sign-in results pass through updateSignedInUser, which parks unverified accounts in
 * emailVerificationPendingUser until checkEmailVerification finds them verified.
 */
package com.solvoro.trainer.ui.user

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import co.touchlab.kermit.Logger

import com.solvoro.trainer.BuildKonfig
import com.solvoro.trainer.api.ApiException
import com.solvoro.trainer.api.auth.RegisterUserRequestDto
import com.solvoro.trainer.api.auth.UserDto
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.auth.FirebaseAuth
import com.solvoro.trainer.model.common.toId
import com.solvoro.trainer.model.dal.UserDeleteMode
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.s3.S3Resource
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.UnitConverter
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.types.Gender
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.settings.ISettingsUpdater

import dev.gitlive.firebase.auth.FirebaseUser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.api_error_username_is_not_unique
import telmeto.shared.generated.resources.error_date_of_birth
import telmeto.shared.generated.resources.error_email_not_verified
import telmeto.shared.generated.resources.error_failed_to_get_account
import telmeto.shared.generated.resources.error_invalid_full_name
import telmeto.shared.generated.resources.error_invalid_height
import telmeto.shared.generated.resources.error_invalid_username
import telmeto.shared.generated.resources.failed_to_update_user
import telmeto.shared.generated.resources.msg_password_reset_sent
import telmeto.shared.generated.resources.msg_verification_sent
import telmeto.shared.generated.resources.ok

class UserViewModel(
    currentUser: User,
    internal val data: AllDataHolder,
    internal val apiClient: ApiClient
) : ViewModel(), ISettingsUpdater {
    /**
     * Shared with the UI's snackbar host. showError and the confirmation messages for reset and
     * verification emails all end up here.
     */
    val snackbarHostState = SnackbarHostState()

    private val _user = MutableStateFlow(currentUser)
    val user: StateFlow<User> = _user.asStateFlow()

    private val _registeringUser = MutableStateFlow<User?>(null)
    val registeringUser: StateFlow<User?> = _registeringUser.asStateFlow()

    private val _userToSwitch = MutableStateFlow<User?>(null)
    val userToSwitch: StateFlow<User?> = _userToSwitch.asStateFlow()

    /**
     * Non-null only when checkChangedFields found a change and every field valid, so the UI can
     * treat it as "savable". updateUser reads it, and makeApiRequest clears it after any
     * successful request.
     */
    private val _userToUpdate = MutableStateFlow<User?>(null)
    val userToUpdate: StateFlow<User?> = _userToUpdate.asStateFlow()

    /**
     * Raw bytes of a picture picked but not yet uploaded. Any non-null value counts as a change,
     * and it is kept after a failed save so a retry uploads it again.
     */
    private val _newProfilePicture = MutableStateFlow<ByteArray?>(null)
    val newProfilePicture: StateFlow<ByteArray?> = _newProfilePicture.asStateFlow()

    private val _formState = MutableStateFlow(UserFormState())
    val formState: StateFlow<UserFormState> = _formState.asStateFlow()

    /**
     * Set by makeApiRequest, the email flows and the picture upload. The sign-in paths leave it
     * set on success and rely on updateSignedInUser to clear it on every exit.
     */
    private val _requestInProgress = MutableStateFlow(false)
    val requestInProgress: StateFlow<Boolean> = _requestInProgress.asStateFlow()

    /**
     * Holds an account that signed in with an unverified email. checkEmailVerification and
     * resendVerificationEmail do nothing while it is null.
     */
    private val _emailVerificationPendingUser = MutableStateFlow<FirebaseUser?>(null)
    val emailVerificationPendingUser: StateFlow<FirebaseUser?> = _emailVerificationPendingUser.asStateFlow()

    init {
        init()
    }

    /**
     * Public, so it can be called again after construction. Each call reloads the user, which also
     * overwrites any unsaved form edits.
     */
    fun init() {
        viewModelScope.launch {
            loadUser { }
            restoreDataFromFirebaseUser()
        }
    }

    /**
     * A null result from the action leaves the user unchanged. A non-null result replaces _user
     * but does not refresh the form fields.
     */
    fun syncUserFromServer() {
        viewModelScope.launch {
            makeApiRequest {
                SyncUserFromServerAction(this@UserViewModel)()?.let { dto ->
                    withContext(Dispatchers.Main) {
                        _user.value = User(dto)
                    }
                }
            }
        }
    }

    /**
     * makeApiRequest swallows failures from the request body, so the saved flag is the only signal
     * that the request succeeded. The catch here handles exceptions from the picture upload or the
     * reload.
     */
    fun updateUser() {
        viewModelScope.launch {
            try {
                val profile = getUpdateProfile() ?: return@launch
                var saved = false
                makeApiRequest {
                    UpdateUserLambda(this@UserViewModel, profile)()
                    saved = true
                }
                // The error is already shown; keep the pending picture and the form as edited.
                if (!saved) return@launch
                _newProfilePicture.value = null
                // Reloading also rewrites the form, so the form shows what was stored.
                loadUser {  }
            } catch (ex: Exception) {
                // getUpdateProfile sets the flag before uploading, and an upload failure skips
                // makeApiRequest's finally, so it is cleared here.
                _requestInProgress.value = false
                Logger.e(ex) { "Failed to update user" + ex.message }
                CrashlyticsKotlin.sendHandledException(ex)
                showError(Res.string.failed_to_update_user)
            }
        }
    }

    /**
     * Returns null when nothing is pending or the pending user fails validation; the invalid case
     * also drops the pending update and shows an error. Without a new picture it returns the
     * pending user unchanged. Otherwise it uploads the bytes first and returns a copy whose
     * picture URL is the upload's fullUri.
     */
    private suspend fun getUpdateProfile(): User? {
        val user = _userToUpdate.value ?: return null

        verifyUserFields(user)?.let {
            _userToUpdate.value = null
            showError(it)
            return null
        }

        val bytes = _newProfilePicture.value ?: return user
        withContext(Dispatchers.Main) { _requestInProgress.value = true }
        val uploadResult = apiClient.s3Client.uploadData(
            S3Resource.userProfilePicture(user.id.toId()),
            bytes)
        return updateProfilePictureUrl(user, uploadResult.fullUri)
    }

    fun logout() {
        viewModelScope.launch {
            FirebaseAuth.signOut()
            UserService.switchToLocal()
            updateUser(User.local(), reloadData = true)
            _formState.update { it.copy(fullName = _user.value.fullName) }
        }
    }

    /**
     * Fetches on IO, then stores the user and refreshes the form on Main. onDone runs last with
     * the stored value, so callbacks such as migrateLocalUserData's see the refreshed state.
     */
    private suspend fun loadUser(onDone: (User) -> Unit) {
        val user = withContext(Dispatchers.IO) {
            LoadedUserFetcher()()
        }
        withContext(Dispatchers.Main) {
            _user.value = user

            updateUserFields()

            onDone(_user.value)
        }
    }

    private suspend fun restoreDataFromFirebaseUser() {
        // Only the dev environment logs. Only whether a token exists is logged, never the token
        // itself.
        if (BuildKonfig.env != "dev") {
            return
        }
        // For debugging: log whether a token is available
        val token = FirebaseAuth.currentUser()?.getIdToken(forceRefresh = false)
        Logger.i { "Token: " + (if (token != null) "<received>" else null) }
    }

    // Email/Password Authentication
    fun signInWithEmail(email: String, password: String) {
        viewModelScope.launch {
            _requestInProgress.value = true
            try {
                val result = FirebaseAuth.signInWithEmailAndPassword(email, password)
                // On success the progress flag stays set; updateSignedInUser clears it.
                updateSignedInUser(Result.success(result))
            } catch (ex: Exception) {
                Logger.e(ex) { "Sign in with email failed" }
                _requestInProgress.value = false
                showError(ex.message ?: "Authentication failed")
            }
        }
    }

    fun signUpWithEmail(email: String, password: String) {
        viewModelScope.launch {
            _requestInProgress.value = true
            try {
                val result = FirebaseAuth.createUserWithEmailAndPassword(email, password)
                updateSignedInUser(Result.success(result))
            } catch (ex: Exception) {
                Logger.e(ex) { "Sign up with email failed" }
                _requestInProgress.value = false
                showError(ex.message ?: "Registration failed")
            }
        }
    }

    fun sendPasswordResetEmail(email: String) {
        viewModelScope.launch {
            _requestInProgress.value = true
            try {
                FirebaseAuth.sendPasswordResetEmail(email)
                // showError also carries confirmations; this one is a success message.
                showError(Res.string.msg_password_reset_sent)
            } catch (ex: Exception) {
                Logger.e(ex) { "Send password reset email failed" }
                showError(ex.message ?: "Failed to send password reset email")
            } finally {
                _requestInProgress.value = false
            }
        }
    }

    fun checkEmailVerification() {
        val firebaseUser = _emailVerificationPendingUser.value ?: return
        viewModelScope.launch {
            _requestInProgress.value = true
            try {
                // reload refreshes isEmailVerified from the server; without it the flag keeps its
                // value from sign-in.
                firebaseUser.reload()
                if (firebaseUser.isEmailVerified) {
                    _emailVerificationPendingUser.value = null
                    // updateSignedInUser launches its own coroutine, so the finally below clears
                    // the flag right away and makeApiRequest sets it again for the server call.
                    updateSignedInUser(Result.success(firebaseUser))
                } else {
                    showError(Res.string.error_email_not_verified)
                }
            } catch (ex: Exception) {
                Logger.e(ex) { "Failed to reload user" }
                showError(ex.message ?: "Failed to check verification status")
            } finally {
                _requestInProgress.value = false
            }
        }
    }

    fun resendVerificationEmail() {
        val firebaseUser = _emailVerificationPendingUser.value ?: return
        viewModelScope.launch {
            _requestInProgress.value = true
            try {
                firebaseUser.sendEmailVerification()
                showError(Res.string.msg_verification_sent)
            } catch (ex: Exception) {
                Logger.e(ex) { "Failed to resend verification email" }
                showError(ex.message ?: "Failed to send verification email")
            } finally {
                _requestInProgress.value = false
            }
        }
    }

    fun cancelEmailVerification() {
        viewModelScope.launch {
            FirebaseAuth.signOut()
            _emailVerificationPendingUser.value = null
            _requestInProgress.value = false
        }
    }

    /**
     * A failed Result is only logged, with no message for the user. A success runs three gates in
     * order: checkFirebaseUser, then email verification, then the server call.
     */
    fun updateSignedInUser(result: Result<FirebaseUser?>) {
        if (result.isFailure) {
            Logger.d { "signed in user failed: " + result.exceptionOrNull()?.message }
            return
        }
        val firebaseUser = result.getOrNull()
        viewModelScope.launch {
            if (!checkFirebaseUser(firebaseUser)) {
                _requestInProgress.value = false
                return@launch
            }

            // Check if email is verified - send verification email if not
            if (firebaseUser != null && !firebaseUser.isEmailVerified) {
                _emailVerificationPendingUser.value = firebaseUser
                _requestInProgress.value = false
                try {
                    // A failure to send is only logged; the user stays pending and can resend
                    // later.
                    firebaseUser.sendEmailVerification()
                } catch (ex: Exception) {
                    Logger.e(ex) { "Failed to send verification email" }
                }
                return@launch
            }

            // Email is verified - clear pending state and proceed
            _emailVerificationPendingUser.value = null

            // Recorded only for verified accounts, before the server call.
            PersistentState().onPrivacyAndTermsConfirmed()

            makeApiRequest { UpdateSignedInUserLambda(this@UserViewModel, firebaseUser)() }
        }
    }

    /**
     * In backStub it accepts anything, even null. Otherwise it needs a user and a non-null ID
     * token. Only a null user shows an error; a missing token returns false without a message.
     */
    private suspend fun checkFirebaseUser(firebaseUser: FirebaseUser?): Boolean {
        if (BuildKonfig.env == "backStub") {
            return true
        }
        if (firebaseUser == null) {
            showError(Res.string.error_failed_to_get_account)
            return false
        }
        val token = firebaseUser.getIdToken(forceRefresh = false)
        return token != null
    }

    /**
     * The registering user takes priority over _user in updateUserFields until updateUser(User,
     * Boolean) clears it.
     */
    internal fun startRegistration(registering: UserDto) {
        val user = User(registering)
        _registeringUser.value = user
        updateFields(user)
    }

    /**
     * Builds the request straight from the form without validating; verifyAndRegister validates
     * first. An empty or out-of-range height is sent as null.
     */
    fun registerUser() {
        val field = _formState.value
        val dto = RegisterUserRequestDto(
            username = field.username,
            fullName = field.fullName,
            dateOfBirth = field.dob,
            gender = field.gender,
            height = getHeight(),
            measurementSystem = field.unit,
            profilePicture = field.profilePicUrl)

        viewModelScope.launch {
            makeApiRequest { RegisterUserAction(this@UserViewModel, dto)() }
        }
    }

    fun getHeight(): Float? {
        val field = _formState.value
        return getHeight(field.height, field.unit)
    }

    /**
     * The upper bound is 300 cm converted into the form's unit. With Metric, "180" gives 180f,
     * while "300", "0" and "abc" all give null. Bounds are exclusive, and a parse failure maps to
     * null rather than throwing.
     */
    private fun getHeight(fieldHeight: String, fieldUnit: MeasurementSystem): Float? {
        if (fieldHeight.isEmpty()) return null
        try {
            val height = fieldHeight.toFloat()
            val maxHeightCm = UnitConverter.convertLength(
                300.0,
                MeasurementSystem.Metric,
                fieldUnit)
            if (height <= 0.0f || height >= maxHeightCm) return null
            return height
        } catch (_: NumberFormatException) {
            return null
        }
    }

    /**
     * Both the action and updateUser run on the IO dispatcher. The flag goes straight through as
     * reloadData.
     */
    internal suspend fun updateUserFromDto(userDto: UserDto, reloadDataIfChanged: Boolean) {
        val user = User(userDto)
        withContext(Dispatchers.IO) {
            UpdateUserFromDtoLambda(user, reloadDataIfChanged, this@UserViewModel, userDto)()
            updateUser(user, reloadDataIfChanged)
        }
    }

    internal fun requestDataMigration(user: User) {
        Logger.d { "UserViewModel.startUserSwitching: user=${user.id}" }
        _userToSwitch.value = user
    }

    fun stopDataMigration() {
        _userToSwitch.value = null
    }

    /**
     * The request is cleared before launching, so a second call returns early. After migrating,
     * the user is reloaded and applied with a data reload.
     */
    fun migrateLocalUserData() {
        val user = _userToSwitch.value ?: return
        _userToSwitch.value = null
        viewModelScope.launch {
            MigrateLocalUserDataAction(user, this@UserViewModel)()
            loadUser {
                updateUser(it, reloadData = true)
            }
        }
    }

    /**
     * Setting a user ends any registration, so updateUserFields falls back to _user. The data
     * reload runs in the background and is not awaited before the form refresh.
     */
    internal fun updateUser(user: User, reloadData: Boolean) {
        _user.value = user
        _registeringUser.value = null
        if (reloadData) {
            viewModelScope.launch(Dispatchers.IO) {
                data.reload()
            }
        }
        updateUserFields()
    }

    private fun updateUserFields() {
        val user = _registeringUser.value ?: _user.value
        updateFields(user)
    }

    /**
     * Discards pending edits and any picked picture by refilling the form from the stored user.
     */
    fun restoreFields() {
        _userToUpdate.value = null
        _newProfilePicture.value = null
        updateFields(_user.value)
    }

    /**
     * A null height becomes an empty field; a height of 180f becomes "180.0".
     */
    fun updateFields(user: User) {
        _formState.value = UserFormState(
            email = user.email,
            username = user.username,
            fullName = user.fullName,
            dob = user.dateOfBirth,
            height = user.height?.toString() ?: "",
            unit = user.measurementSystem,
            gender = user.gender,
            profilePicUrl = user.profilePicture
        )
    }

    /**
     * id, email, bio and isVerified come from the current user, not the form. lastModified is set
     * to now.
     */
    private fun userFromFields(): User {
        val field = _formState.value
        return User(
            id = _user.value.id,
            email = _user.value.email,
            username = field.username,
            fullName = field.fullName,
            dateOfBirth = field.dob,
            height = getHeight(),
            measurementSystem = field.unit,
            gender = field.gender,
            profilePicture = _formState.value.profilePicUrl,
            isVerified = _user.value.isVerified,
            lastModified = DateTimeUtils.now(),
            bio = _user.value.bio)
    }

    private fun updateProfilePictureUrl(
        user: User,
        fullProfilePictureUrl: String
    ): User {
        // Copies every field except the picture URL; lastModified is reset the same way as in
        // userFromFields.
        return User(
            id = user.id,
            email = user.email,
            username = user.username,
            fullName = user.fullName,
            dateOfBirth = user.dateOfBirth,
            height = user.height,
            measurementSystem = user.measurementSystem,
            gender = user.gender,
            profilePicture = fullProfilePictureUrl,
            isVerified = user.isVerified,
            lastModified = DateTimeUtils.now(),
            bio = user.bio)
    }

    /**
     * Heights are compared after parsing, so "180" matches a stored 180f. An invalid entry parses
     * to null and counts as changed against a stored height. Email is not compared.
     */
    private fun isAnyFieldChanged(): Boolean {
        if (_newProfilePicture.value != null) return true

        val newDetails = _user.value
        val newHeight = getHeight()
        val field = _formState.value
        return newDetails.username != field.username ||
                newDetails.fullName != field.fullName ||
                newDetails.gender != field.gender ||
                newDetails.dateOfBirth != field.dob ||
                newDetails.height != newHeight ||
                newDetails.measurementSystem != field.unit
    }

    /**
     * Checks the pending user's values, but the full-name check inside verifyFields reads the
     * form.
     */
    private fun verifyUserFields(user: User): StringResource? {
        return verifyFields(
            user.username,
            user.dateOfBirth,
            user.height,
            user.measurementSystem)
    }

    // Used to validate before registration (uses form state)
    fun verifyAndRegister() {
        val field = verifyFields()
        if (field != null) {
            showError(field)
            return
        }
        registerUser()
    }

    /**
     * Runs through makeApiRequest, so failures show as snackbars and the progress flag covers the
     * call.
     */
    fun deleteAccount(deleteMode: UserDeleteMode) {
        viewModelScope.launch {
            makeApiRequest { DeleteAccountAction(deleteMode, this@UserViewModel)() }
        }
    }

    override fun updatePrivacySettings(privacySettings: PrivacySettings) {
        // Skipped for local users and for settings with undefined privacy. It runs without
        // makeApiRequest, so requestInProgress is not touched.
        if (user.value.isLocal || privacySettings.hasUndefinedPrivacy()) return
        viewModelScope.launch {
            UpdatePrivacySettingsAction(privacySettings, this@UserViewModel)()
        }
    }

    /**
     * Sets the flag on Main, runs the body on IO, and clears _userToUpdate only on success.
     * Failures are shown, not rethrown, so callers cannot tell success from failure. The finally
     * clears the flag on both paths.
     */
    private suspend fun makeApiRequest(requestBody: suspend () -> Unit) {
        withContext(Dispatchers.Main) {
            _requestInProgress.value = true
            try {
                try {
                    withContext(Dispatchers.IO) {
                        requestBody()
                    }
                    _userToUpdate.value = null
                } catch (ex: Exception) {
                    if (ex is ApiException) {
                        Logger.e(ex) { "Failed to update user - (not unique)\n" + ex.message }
                        onApiException(ex)
                    } else {
                        Logger.e(ex) { "Failed to update user\n" + ex.message }
                        showError(ex.message)
                    }
                }
            } finally {
                _requestInProgress.value = false
            }
        }
    }

    private fun onApiException(ex: ApiException) {
        // Only the exact code "UsernameIsNotUnique" gets a localized message; any other API error
        // shows its raw message.
        if (ex.problemDetails.errorCode == "UsernameIsNotUnique") {
            Logger.e(ex) { "Failed to update user - (not unique)\n" + ex.message }
            showError(Res.string.api_error_username_is_not_unique)
        } else {
            Logger.e(ex) { "Failed to update user\n" + ex.message }
            showError(ex.message)
        }
    }

    /**
     * A null error is ignored. Each call launches its own coroutine, so callers never wait for the
     * snackbar to close.
     */
    fun showError(error: Any?) {
        if (error == null) return
        viewModelScope.launch {
            val message = getError(error)
            val okLabel = getString(Res.string.ok)
            snackbarHostState.showSnackbar(
                message = message,
                actionLabel = okLabel,
                duration = SnackbarDuration.Short)
        }
    }

    /**
     * A string resource is resolved, a String is used as given, and any other type becomes an
     * empty message.
     */
    private suspend fun getError(errorMessage: Any?): String {
        return when (errorMessage) {
            is StringResource -> getString(errorMessage)
            is String -> errorMessage
            else -> ""
        }
    }

    fun setUsername(value: String) {
        _formState.update { it.copy(username = value) }
        checkChangedFields()
    }

    fun setFullName(value: String) {
        // Input is cut to MaxFullNameLength, so a 250-character paste keeps its first 200
        // characters.
        _formState.update { it.copy(fullName = value.take(MaxFullNameLength)) }
        checkChangedFields()
    }

    fun setGender(value: Gender) {
        _formState.update { it.copy(gender = value) }
        checkChangedFields()
    }

    fun setDob(value: LocalDate?) {
        _formState.update { it.copy(dob = value) }
        checkChangedFields()
    }

    fun setHeight(value: String) {
        _formState.update { it.copy(height = value) }
        checkChangedFields()
    }

    fun setUnit(value: MeasurementSystem) {
        _formState.update { it.copy(unit = value) }
        checkChangedFields()
    }

    fun setNewProfilePicture(value: ByteArray?) {
        _newProfilePicture.value = value
        checkChangedFields()
    }

    /**
     * With nothing changed, no update is pending. With a change, an update is pending only if
     * every field passes validation; otherwise it stays null and the save cannot proceed.
     */
    fun checkChangedFields() {
        if (!isAnyFieldChanged()) {
            _userToUpdate.value = null
            return
        }

        val field = verifyFields()
        _userToUpdate.value = if (field != null) null else userFromFields()
    }

    // Used to validate registration/update fields from form
    fun verifyFields(): StringResource? {
        val field = _formState.value
        return verifyFields(
            field.username,
            field.dob,
            getHeight(),
            field.unit)
    }

    /**
     * Checks run in a fixed order and the first failure wins: username, date of birth, height for
     * the unit, then the full name from the form. Null means all pass.
     */
    private fun verifyFields(
        login: String,
        dateOfBirth: LocalDate?,
        height: Float?,
        measurementSystem: MeasurementSystem
    ): StringResource? {
        if (!User.isUsernameValid(login)) {
            return Res.string.error_invalid_username
        }
        if (!User.isDateOfBirthIsValid(dateOfBirth)) {
            return Res.string.error_date_of_birth
        }
        if (!User.isHeightValid(height, measurementSystem)) {
            return Res.string.error_invalid_height
        }
        if (!User.isFullNameValid(_formState.value.fullName)) {
            return Res.string.error_invalid_full_name
        }
        return null
    }

    companion object {
        /**
         * Limit applied by setFullName.
         */
        val MaxFullNameLength = 200
        val InitialResolution = 1080
        val ResultingResolution = 720
        val Compression = 0.7
        val SizeInBytesLimit = 200 * 1024L
    }
}
