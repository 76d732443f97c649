/*
 * Shows one workout spot as a read-only, full-screen dialog: a header row with a close button and
 * optional edit and report actions, then a scrolling column of fields built from the WorkoutSpot.
 * WorkoutSpotInfoDialog holds the state: the publisher lookup, its loading flag and whether the
 * report dialog is open. It passes plain values and callbacks down to the private field
 * composables, which keep no state of their own besides scroll positions. SpotField frames every
 * field, and SpotPhotosRow draws the photo strips for both the spot and each equipment item. The
 * publisher is fetched in a coroutine keyed on the owner id, and the report action opens a
 * ReportDialog only for spots that have a global id.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.NearMe
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.auth.DefaultUserInfoProvider
import com.solvoro.trainer.auth.UserInfoProvider
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Place
import com.solvoro.trainer.model.workout.entities.Rating
import com.solvoro.trainer.model.workout.entities.SpotAccess
import com.solvoro.trainer.model.workout.entities.SpotEquipment
import com.solvoro.trainer.model.workout.entities.SurfaceType
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import com.solvoro.trainer.ui.common.FullScreenDialog
import com.solvoro.trainer.ui.main.social.ThirdPartyItemActionMenu
import com.solvoro.trainer.ui.media.image.WebImageWithDialog
import com.solvoro.trainer.ui.report.ReportDialog
import com.solvoro.trainer.ui.widgets.EquipmentRatingLabel
import com.solvoro.trainer.ui.widgets.SpotRatingLabel
import com.solvoro.trainer.ui.workout.elements.EquipmentView
import com.solvoro.trainer.ui.workout.elements.equipmentString
import com.solvoro.trainer.utils.LocationUtils
import kotlin.time.Instant
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.location_details
import telmeto.composeapp.generated.resources.spot_access_free
import telmeto.composeapp.generated.resources.spot_access_paid
import telmeto.composeapp.generated.resources.spot_access_type
import telmeto.composeapp.generated.resources.spot_description
import telmeto.composeapp.generated.resources.spot_equipment
import telmeto.composeapp.generated.resources.spot_indoor
import telmeto.composeapp.generated.resources.spot_is_indoor
import telmeto.composeapp.generated.resources.spot_outdoor
import telmeto.composeapp.generated.resources.spot_publisher
import telmeto.composeapp.generated.resources.spot_surface_type
import telmeto.composeapp.generated.resources.workout_spot_info_title

// Composable for displaying workout spot information
@Composable
fun WorkoutSpotInfoDialog(
    spot: WorkoutSpot,
    currentUserId: Long,
    isSupervisor: Boolean,
    userInfoProvider: UserInfoProvider,
    apiClient: ApiClient,
    onDismiss: () -> Unit,
    onEditClick: (WorkoutSpot) -> Unit,
    onUserClick: ((Long) -> Unit)? = null
) {
    // Owners and supervisors get the same view, and this flag only decides whether the header
    // shows the Edit button. Example: a spot whose id.userId is 7 shows Edit to user 7, and to any
    // user when isSupervisor is true.
    val isOwner = spot.id.userId == currentUserId || isSupervisor
    // These are kept as State objects rather than delegated vars, so the effect below writes
    // .value and the content reads it; each write recomposes the readers. remember has no key
    // here, so both values survive a change of spot until the effect writes them again.
    val publisher = remember { mutableStateOf<UserPublicInfoDto?>(null) }
    val isLoadingPublisher = remember { mutableStateOf(false) }
    // The header's report action sets this, and ReportDialog's onDismiss clears it; no other code
    // resets it.
    var showReportDialog by remember { mutableStateOf(false) }

    // The effect is keyed on the owner id, so the lookup runs when the dialog first composes and
    // runs again only if that id changes; a rerun cancels the earlier coroutine. The loading flag
    // is set before the suspend call, so PublisherField shows a placeholder meanwhile. A null
    // result hides the publisher field entirely.
    LaunchedEffect(spot.id.userId) {
        isLoadingPublisher.value = true
        publisher.value = userInfoProvider.getUserInfo(spot.id.userId)
        isLoadingPublisher.value = false
    }

    // Only the header, the divider and the content go inside the dialog body; the report dialog is
    // composed separately after it.
    FullScreenDialog(onDismiss, false, {}) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // Header
            WorkoutSpotInfoHeader(
                isOwner = isOwner,
                enableReporting = spot.id.isThirdParty(currentUserId),
                onDismiss = onDismiss,
                onEditClick = { onEditClick(spot) },
                onReportClick = { showReportDialog = true }
            )

            // weight(1f) on the content below gives it all the height left under the header and
            // this divider. The content therefore scrolls inside that area while the header stays
            // in place.
            HorizontalDivider()

            // Content
            WorkoutSpotInfoContent(
                spot = spot,
                publisher = publisher.value,
                isLoadingPublisher = isLoadingPublisher.value,
                onUserClick = onUserClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(8.dp)
            )
        }
    }

    // The dialog is composed only while the flag is set, and it receives the spot's global id
    // tagged as WORKOUT_SPOT content.
    if (showReportDialog) {
        // Reporting needs a global id. With no global id nothing is drawn, even though
        // showReportDialog stays true until the spot changes.
        spot.id.global?.let { globalId ->
            ReportDialog(
                contentId = globalId,
                contentType = ModeratedContentType.WORKOUT_SPOT,
                apiClient = apiClient,
                onDismiss = { showReportDialog = false }
            )
        }
    }
}

/**
 * The title takes all free width through weight(1f), which pushes Edit and the report menu to the
 * end of the row. The two actions are decided independently, so a header can show both, one or
 * neither.
 */
@Composable
internal fun WorkoutSpotInfoHeader(
    isOwner: Boolean,
    enableReporting: Boolean,
    onDismiss: () -> Unit,
    onEditClick: () -> Unit,
    onReportClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back button (X icon)
        IconButton(
            onClick = onDismiss
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null
            )
        }

        Text(
            text = stringResource(Res.string.workout_spot_info_title),
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onBackground
        )

        // Edit button for owner
        if (isOwner) {
            Button(
                onClick = onEditClick,
                modifier = Modifier.padding(end = 8.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = null
                )
                Text("Edit")
            }
        }
        
        // Reporting is decided by the caller's isThirdParty check and not by isOwner, so a
        // supervisor may see Edit and the menu together.
        if (enableReporting) {
            ThirdPartyItemActionMenu(
                modifier = Modifier.padding(end = 8.dp),
                onReport = onReportClick
            )
        }
    }
}

@Composable
private fun WorkoutSpotInfoContent(
    spot: WorkoutSpot,
    publisher: UserPublicInfoDto?,
    isLoadingPublisher: Boolean,
    onUserClick: ((Long) -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Fields are stacked 8dp apart in a fixed order. The name, location and the two paired rows
    // always appear. The publisher appears while loading or once found. Photos, description and
    // equipment are left out when they are empty or blank.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Name (First)
        Text(
            text = spot.name.value,
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.onBackground
        )

        // Location
        LocationDetailsField(
            spot = spot,
            modifier = Modifier.fillMaxWidth()
        )

        // Publisher
        PublisherField(
            publisher = publisher,
            isLoading = isLoadingPublisher,
            onUserClick = onUserClick,
            modifier = Modifier.fillMaxWidth()
        )

        // Photos Row
        if (spot.photos.isNotEmpty()) {
            SpotPhotosRow(
                photos = spot.photos,
                photoSize = 300.dp
            )
        }

        // Description
        if (spot.description.value.isNotBlank()) {
            // isNotBlank skips a description made only of whitespace, not just an empty one.
            SpotField(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = stringResource(Res.string.spot_description),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.size(4.dp))
                Text(
                    text = spot.description.value,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }

        // Indoor & Surface (Two in one row)
        IndoorAndSurfaceRow(
            spot = spot,
            modifier = Modifier.fillMaxWidth()
        )

        // Access & Rating (Two in one row)
        AccessAndRatingRow(
            spot = spot,
            modifier = Modifier.fillMaxWidth()
        )

        // Equipment
        if (spot.equipment.isNotEmpty()) {
            SpotField(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = stringResource(Res.string.spot_equipment),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.size(12.dp))
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each SpotEquipment becomes its own card in list order, 12dp apart. forEach
                    // inside a scrolling Column composes every card at once rather than lazily.
                    spot.equipment.forEach { equipment ->
                        EquipmentInfoItem(equipment)
                    }
                }
            }
        }
    }
}

@Composable
private fun LocationDetailsField(
    spot: WorkoutSpot,
    modifier: Modifier = Modifier
) {
    // The UriHandler is read here, in composable scope, because a CompositionLocal cannot be read
    // inside the onClick lambda, which is not composable.
    val uriHandler = LocalUriHandler.current
    SpotField(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(Res.string.location_details),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.size(4.dp))
                Text(
                    text = spot.place.firstOrCoordinates,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }

            Spacer(Modifier.size(8.dp))

            // Navigation uses spot.place.location directly, not the text shown beside the button.
            IconButton(
                onClick = { LocationUtils.navigateTo(uriHandler, spot.place.location) }
            ) {
                Icon(
                    imageVector = Icons.Default.NearMe,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

@Composable
private fun PublisherField(
    publisher: UserPublicInfoDto?,
    isLoading: Boolean,
    onUserClick: ((Long) -> Unit)?,
    modifier: Modifier = Modifier
) {
    // The field shows while loading or once a publisher was found. A finished lookup that returned
    // null leaves no publisher field at all.
    if (isLoading || publisher != null) {
        // The field is clickable only when loading has finished, a publisher exists and the caller
        // supplied onUserClick; otherwise SpotField gets null and adds no click handling. The
        // lambda passes the loaded publisher's id.
        SpotField(
            modifier = modifier,
            onClick = if (!isLoading && publisher != null && onUserClick != null) {
                { onUserClick(publisher.id) }
            } else {
                null
            }
        ) {
            Text(
                text = stringResource(Res.string.spot_publisher),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.size(4.dp))
            // The safe calls are needed because the compiler cannot smart-cast publisher in this
            // branch. The outer check still means publisher is non-null whenever isLoading is
            // false. Example: fullName F and username u render as "F (@u)".
            Text(
                text = if (isLoading) "..." else "${publisher?.fullName} (@${publisher?.username})",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

@Composable
private fun IndoorAndSurfaceRow(
    spot: WorkoutSpot,
    modifier: Modifier = Modifier
) {
    // Both fields take weight(1f), so they split the row evenly with 16dp between them. When
    // surface is null, the indoor field is the only weighted child and fills the whole row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Indoor
        SpotField(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(Res.string.spot_is_indoor),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.size(4.dp))
            Text(
                text = if (spot.isIndoor) stringResource(Res.string.spot_indoor)
                else stringResource(Res.string.spot_outdoor),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
        }

        // Surface Type
        spot.surface?.let { surface ->
            SpotField(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(Res.string.spot_surface_type),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.size(4.dp))
                // surfaceTypeString maps the surface to a string resource, which stringResource
                // then resolves for the current locale.
                Text(
                    text = stringResource(surfaceTypeString(surface)),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}

@Composable
private fun AccessAndRatingRow(
    spot: WorkoutSpot,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Access
        SpotField(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(Res.string.spot_access_type),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.size(4.dp))
            // The when has no else branch, so it compiles only while Free and Paid cover every
            // SpotAccess value; any new value needs its own branch here.
            Text(
                text = when (spot.access) {
                    SpotAccess.Free -> stringResource(Res.string.spot_access_free)
                    SpotAccess.Paid -> stringResource(Res.string.spot_access_paid)
                },
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
        }

        // Rating
        SpotField(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // There is no Rating.None check here, unlike EquipmentInfoItem, so the label is always
            // composed. It is centred through SpotField's horizontalAlignment.
            SpotRatingLabel(
                rating = spot.ratingEnum,
                starSize = 24.dp
            )
        }
    }
}

@Composable
private fun SpotField(
    modifier: Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // clickable is added only for a non-null onClick, so fields without an action get no click,
    // focus or ripple behaviour.
    val finalModifier = if (onClick != null) {
        modifier.clickable(onClick = onClick)
    } else {
        modifier
    }

    // Each field is framed by surfaceVariant at 30% alpha over the medium shape. The content goes
    // into an 8dp-padded Column, so several children stack vertically.
    Surface(
        modifier = finalModifier,
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = horizontalAlignment
        ) {
            content()
        }
    }
}

@Composable
private fun SpotPhotosRow(
    photos: List<Media>,
    photoSize: Dp = 100.dp
) {
    // The strip is itself wrapped in a SpotField, so inside an equipment card it adds a second
    // framed layer. horizontalScroll keeps any number of photos on one line, and every photo is
    // composed up front.
    SpotField(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each photo gets a square Surface of photoSize. Callers pass 300dp for spot photos
            // and 200dp for equipment photos.
            photos.forEach { photo ->
                Surface(
                    modifier = Modifier.size(photoSize),
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    // Crop fills the square and cuts off whatever overflows the image's aspect
                    // ratio.
                    WebImageWithDialog(
                        url = photo.image,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    ) {}
                }
            }
        }
    }
}

/**
 * Builds one equipment card. The top row holds a 40dp icon, the type label with an optional custom
 * name, and a rating label. Optional description and photos follow below.
 */
@Composable
internal fun EquipmentInfoItem(equipment: SpotEquipment) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.padding(12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                EquipmentView(
                    equipment = equipment.type,
                    modifier = Modifier.size(40.dp)
                )
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(equipmentString(equipment.type)),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    // The custom name shows only when it is present and not blank; the type label
                    // above it always shows.
                    equipment.name?.value?.let { name ->
                        if (name.isNotBlank()) {
                            Text(
                                text = name,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                }
                // Rating.None means no rating label, so the row then holds just the icon and the
                // texts.
                if (equipment.ratingEnum != Rating.None) {
                    EquipmentRatingLabel(
                        rating = equipment.ratingEnum,
                        starSize = 16.dp
                    )
                }
            }

            // The 8dp spacer sits inside the check, so a missing or blank description leaves no
            // gap.
            equipment.description?.value?.let { description ->
                if (description.isNotBlank()) {
                    Spacer(Modifier.size(8.dp))
                    Text(
                        text = description,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            // As with the description, the spacer appears only together with the photo strip.
            if (equipment.photos.isNotEmpty()) {
                Spacer(Modifier.size(8.dp))
                SpotPhotosRow(
                    photos = equipment.photos,
                    photoSize = 200.dp
                )
            }
        }
    }
}

// Sample data for previews
@Preview
@Composable
private fun WorkoutSpotInfoHeaderPreview() {
    // isOwner true shows the Edit button, and enableReporting false hides the report menu.
    MaterialTheme {
        WorkoutSpotInfoHeader(
            isOwner = true,
            enableReporting = false,
            onDismiss = {},
            onEditClick = {},
            onReportClick = {}
        )
    }
}

@Preview
@Composable
private fun EquipmentInfoItemPreview() {
    // description is null, so the card skips the description block. The single photo brings in a
    // 200dp strip.
    MaterialTheme {
        EquipmentInfoItem(
            equipment = SpotEquipment(
                name = MultiLangString("Custom Pullup 1"),
                type = Equipment.HighBar,
                rating = Rating.Excellent.value,
                description = null,
                photos = listOf(Media(tag = "", image = "url"))
            )
        )
    }
}

@Preview
@Composable
private fun WorkoutSpotInfoDialogPreview() {
    // The sample has no photos, so the spot's photo strip is skipped. The non-null surface fills
    // the second half of the indoor row, and both equipment entries carry descriptions.
    val sampleSpot = WorkoutSpot(
        id = Id(1L, 100L, 2L),
        name = MultiLangString("Outdoor Fitness Playground"),
        place = Place(
            location = Location(55.7558, 37.6173),
            name = "Mock Spot",
            street = "Main Street",
            country = "US",
            isoCountryCode = "United States",
            postalCode = "12345",
            administrativeArea = "California",
            subAdministrativeArea = null,
            locality = "Los Angeles",
            subLocality = null,
            thoroughfare = "Main Street",
            subThoroughfare = null,
        ),
        isIndoor = false,
        surface = SurfaceType.Rubber,
        rating = Rating.Good.value,
        description = MultiLangString("A beautiful park equipped with parallel bars, pull-up bars, rings and climbing structures. Nice and soft rubber surface."),
        equipment = listOf(
            SpotEquipment(MultiLangString("High Pull-Up Bar"), Equipment.HighBar, Rating.Excellent.value, MultiLangString("Very stable and tall bar"), emptyList()),
            SpotEquipment(MultiLangString("Dips Bars"), Equipment.ParallelBars, Rating.Good.value, MultiLangString("Standard height bars"), emptyList())
        ),
        photos = emptyList(),
        lastModified = Instant.fromEpochMilliseconds(0)
    )

    MaterialTheme {
        Surface {
            // Both dependencies come from ApiClientLocalStub. onUserClick is null, so the
            // publisher field is never clickable.
            WorkoutSpotInfoDialog(
                spot = sampleSpot,
                currentUserId = 1L,
                isSupervisor = false,
                userInfoProvider = DefaultUserInfoProvider(ApiClientLocalStub()),
                apiClient = ApiClientLocalStub(),
                onDismiss = {},
                onEditClick = {},
                onUserClick = null
            )
        }
    }
}
