/*
 * Holds the state behind a shareable image card for a finished workout session and turns the
 * captured card into a JPEG. Compose-observed flags choose which parts of the card are drawn, and
 * changeImage and switchScale control the background picture and how it scales. The screen must
 * assign captureController, and shareManager for sharing, before shareSession or saveToFile run;
 * while either is null, that action ends without output. Both actions capture a bitmap, encode it
 * to JPEG on the IO dispatcher, then either pass the bytes to ShareManager or write them into a
 * picked directory.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.attafitamim.krop.core.crop.AspectRatio
import com.attafitamim.krop.core.crop.CropperStyle
import com.attafitamim.krop.core.crop.RectCropShape
import com.attafitamim.krop.core.crop.cropperStyle
import com.solvoro.trainer.fs.getFileSystem
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.media.image.ResizeOptions
import com.solvoro.trainer.ui.media.image.toJpegByteArray
import com.solvoro.trainer.ui.utils.share.MimeType
import com.solvoro.trainer.ui.utils.share.ShareFileModel
import com.solvoro.trainer.ui.utils.share.ShareManager

import dev.zalnerel.capturable.controller.CaptureController

import java.io.FileNotFoundException

import co.touchlab.kermit.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.DrawableResource

class SessionShareViewModel(
  val workoutSession: WorkoutSession,
  val dataService: DataService,
  val dataHolder: AllDataHolder,
) : ViewModel() {

  /**
   * Looks the workout up again on every call by the session's local id; nothing is cached.
   */
  fun workout() = dataService.getWorkoutByLocalId(workoutSession.workoutId.local)

  var shareManager : ShareManager? = null
  var captureController: CaptureController? = null

  // part of the dimension for drawing content
  var areaSize = DpSize(1.dp, 1.dp)

  /**
   * Set to true and back to false by saveToFile on the main dispatcher, around the export work.
   */
  var inProgress by mutableStateOf(false)

  var contentScale by mutableStateOf(ContentScale.Crop)

  // TODO: move to settings
  var backgroundColor by mutableStateOf(Color.DarkGray)
  var backgroundAlpha by mutableStateOf(0.5f)
  var textColor by mutableStateOf(Color.White)
  var showWorkoutName by mutableStateOf(true)
  var showSummary by mutableStateOf(true)
  var showMuscles by mutableStateOf(true)
  // show notes only if they are present
  var showNotes by mutableStateOf(workoutSession.notes.isNotEmpty())
  // show feelings only if they are set
  var showFeelings by mutableStateOf(workoutSession.feelings != Feelings.NotSet)
  var logo by mutableStateOf(true)
  // TODO: add different info for average things

  // results view model
  val resultsViewModel = SessionResultsViewModel(dataService, workoutSession.results)

  // image section
  var showImage by mutableStateOf(workoutSession.media?.image?.isNotEmpty() ?: false)
  /**
   * Holds whatever changeImage received; only a DrawableResource is treated differently there.
   */
  var pickedImage by mutableStateOf<Any?>(null)

  // TODO: to settings
  var showCamera by mutableStateOf(false)

  fun shareSession() {
    viewModelScope.launch {
      // A null controller or a null capture result ends the coroutine here, so nothing is encoded
      // or shared.
      val bitmap = captureController?.captureAsync()?.await() ?: return@launch

      // create a byte array
      val bytes =
        withContext(Dispatchers.IO) { bitmap.toJpegByteArray(quality = 1.0) } ?: return@launch

      // share a file using ShareManager
      shareManager?.shareFile(
        ShareFileModel(mime = MimeType.IMAGE, fileName = fileName(), bytes = bytes)
      )
    }
  }

  /**
   * The name is built once with the date-only label before the coroutine starts, unlike
   * fileName(), which uses the date-time label.
   */
  fun saveToFile(directory: String) {
    // TODO: localize
    val fileName = DateTimeUtils.dateLabel() + " tt session.$SaveFileExtension"
    viewModelScope.launch {
      // TODO: need to add progress bar on other places
      withContext(Dispatchers.Main) { inProgress = true }

      // Exceptions from doExport are caught and logged here, so inProgress is still reset below
      // even when writing fails.
      withContext(Dispatchers.IO) {
        try {
          doExport(directory, fileName)
        } catch (e: Exception) {
          Logger.e(throwable = e) { "Error while saving session" }
        }
      }

      withContext(Dispatchers.Main) { inProgress = false }
    }
  }

  // create a new file name
  private fun fileName() = "${DateTimeUtils.dateTimeLabel()} true trainer session.$SaveFileExtension"

  /**
   * Returns without writing when capture or JPEG encoding yields null; other exceptions from the
   * file system go up to saveToFile's catch.
   */
  @Throws(FileNotFoundException::class)
  private suspend fun doExport(selectedDir: String, fileName: String) {
    val bitmap = captureController?.captureAsync()?.await() ?: return

    // create a byte array
    val bytes = withContext(Dispatchers.IO) { bitmap.toJpegByteArray(quality = 1.0) } ?: return

    // write to selected folder
    getFileSystem().writeToPickedDir(dir = selectedDir, fileName = fileName, data = bytes)
  }


  /**
   * Any value other than Crop, including Fit, switches to Crop.
   */
  fun switchScale() {
    contentScale = if (contentScale == ContentScale.Crop) {
      ContentScale.Fit
    } else {
      ContentScale.Crop
    }
  }


  // TODO: need to load all images by this style?
  fun changeImage(image: Any?) {
    // Runs on the main-dispatcher scope; a DrawableResource gets Fit, while any other value,
    // including null, gets Crop.
    viewModelScope.launch {
      pickedImage = image
      val contentScale =
        if (image is DrawableResource) {
          ContentScale.Fit
        } else {
          ContentScale.Crop
        }
      // Qualified because the local val above shadows the property of the same name.
      this@SessionShareViewModel.contentScale = contentScale
    }
  }

  companion object {
    // TODO: find out optimal values
    private const val ResultingHeight = 1920
    private const val ResultingWidth = 1080
    /**
     * Matches the output size: 1080 / 1920 = 0.5625 = 9 / 16.
     */
    val aspectRatio = AspectRatio(9, 16)
    val ResizeOptions: ResizeOptions = ResizeOptions(ResultingWidth, ResultingHeight, 0.9)

    const val Quality = 1.0
    // file size limit in bytes
    const val SizeInBytesLimit = 2097152L
    const val SaveFileExtension = "jpeg"

    // TODO: move to what place?
    val MaxResultSize = IntSize(ResultingWidth, ResultingHeight)
    /**
     * Calls the library function by its full name because this method has the same name; the
     * cropper is limited to the one 9:16 ratio and a rectangle shape.
     */
    fun cropperStyle(): CropperStyle {
      return com.attafitamim.krop.core.crop.cropperStyle(
        aspects = listOf(aspectRatio),
        shapes = listOf(RectCropShape),
      )
    }
  }
}
