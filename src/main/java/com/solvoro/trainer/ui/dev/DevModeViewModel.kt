/*
 * Backs the developer screen's export and import of a full data backup for the current user,
 * exposing progress, last error and last used file as Compose state. Each operation sets
 * inProgress, runs the file work on the IO dispatcher with exceptions caught into lastError, then
 * clears inProgress on the main dispatcher whatever the outcome.
 */
package com.solvoro.trainer.ui.dev

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.AppState
import com.solvoro.trainer.backup.DataBackup
import com.solvoro.trainer.fs.fileSystem
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.ui.data.AllDataHolder
import io.ktor.utils.io.core.toByteArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DevModeViewModel(val data: AllDataHolder) : ViewModel() {
    val lastError: MutableState<String?> = mutableStateOf(null)
    val inProgress: MutableState<Boolean> = mutableStateOf(false)
    val successfullyUsedFile: MutableState<String?> = mutableStateOf(null)
    /**
     * Both flags are read from AppState once, at construction.
     */
    val isPro: MutableState<Boolean> = mutableStateOf(AppState.enableProForSU)
    val enablePaidContent: MutableState<Boolean> = mutableStateOf(AppState.enablePaidContentForSU)
    fun export(directory: String) {
        val user = UserService.currentUser()
        // User and file name are fixed on the calling thread before the coroutine starts, so the
        // exported file is named for the user whose data is backed up.
        val fileName = DataBackup.generateExportFileName(user)
        inProgress.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    doExport(directory, fileName, user)
                    successfullyUsedFile.value = fileName
                } catch (e: Exception) {
                    // An exception without a message falls back to its toString; an earlier error
                    // stays set after a later success.
                    lastError.value = e.message ?: e.toString()
                    e.printStackTrace()
                }
            }
            withContext(Dispatchers.Main) {
                inProgress.value = false
            }
        }
    }

    internal fun doExport(directory: String, fileName: String, user: User) {
        val backupJson = DataBackup(user).doBackup()
        fileSystem.writeToPickedDir(directory, fileName, backupJson.toByteArray(Charsets.UTF_8))
    }

    fun importData(filePath: String) {
        inProgress.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    doImport(filePath)
                    successfullyUsedFile.value = filePath
                    // Reload runs only after a successful restore; if it throws,
                    // successfullyUsedFile is already set and lastError is set too.
                    data.reload()
                } catch (e: Exception) {
                    lastError.value = e.message ?: e.toString()
                    e.printStackTrace()
                }
            }
            withContext(Dispatchers.Main) {
                inProgress.value = false
            }
        }
    }

    internal fun doImport(filePath: String) {
        // A null read throws, so importData neither records the path nor reloads.
        val import = fileSystem.readPickedFile(filePath)
            ?: throw IllegalStateException("Could not read file: $filePath")
        DataBackup(UserService.currentUser()).restoreBackup(import.decodeToString())
    }
}
