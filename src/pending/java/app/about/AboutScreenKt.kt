/*
 * Builds the Compose UI for an about screen and related info lists. AboutScreen stacks AboutHeader
 * and AboutInfoContent in one vertically scrolling column. AboutInfoContent reads string
 * resources, AppParams values, BuildFlags and storage directories, and adds one row per available
 * fact; its buttons start intents through the hosting activity. LibrariesList builds a fixed,
 * name-sorted list once per composition. InfoItemsScreen and EntriesScreen render data held by
 * their view models, which come from factories when no view model is passed in.
 */
@file:JvmName("AboutScreenKt")

package app.about

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.LicenseManager
import app.StorageDirs
import theme.LocalAppColors
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import components.AppImage
import components.ErrorContent
import components.Headline
import components.ImageHolder
import components.ImageSize
import components.ListDivider
import app.ui7.LabelSpec as TextHolder
import app.ui7.VerticalSpace as VerticalSpacer
import config.AppParams
import app.common.AppContext
import app.common.AppFormatter as DateFormatter
import app.common.ResourceStrings as Localization
import features.FeatureManager
import app.system.BuildFlags
import app.ui.delegate.s
import itemlist.ItemList
import java.util.Calendar
import lists.AppLazyColumn as VerticalList
import libraries.Library
import libraries.LibraryLicense
import listitem.InfoRow
import listitem.ListRow
import storage.StorageUtils
import theme.ContentColorProvider
import uistate.UiState
import utils.findActivity
import w2.n_2

/**
 * Application info content: contact, program version, build flags, links, license and data info.
 */
@Composable
fun AboutInfoContent() {
    // obtain activity
    val activity = LocalContext.current.findActivity(false)
        ?: throw ClassCastException("Local context could not be cast as an Activity")

    // show contact info row
    val email = Localization.getString(R.string.param_contact_email).run { if (isBlank()) null else this }
    // A blank contact email resource is turned into null, so the whole contact section, headline
    // included, is left out rather than showing an empty address.
    if (email != null) {
        // show headline
        Headline(TextHolder(R.string.contact))

        // show contact row
        ListRow(
            leadingIcon = { Icon(Icons.Default.Email, contentDescription = null) },
            title = { Text(text = email) },
            trailingContent = {
                IconButton(onClick = {
                    activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
                }) {
                    // Tapping the button sends an ACTION_SENDTO intent with a mailto: URI built
                    // from the address, which hands the message to an email app on the device.
                    Icon(Icons.Default.Send, contentDescription = null)
                }
            },
            contentSpacing = 4.dp
        )
    }

    // show information about program and configuration
    Headline(TextHolder(R.string.basic_info))

    // version
    run {
        // The version row is always shown; it keeps the empty string when the package info has no
        // versionName or cannot be read.
        val key = TextHolder(R.string.version)
        var version = ""
        // Reading package info can throw, for example when the package name is not found; the
        // exception is caught so the screen still renders, and it is only logged.
        try {
            val context = AppContext.app
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            if (versionName != null) {
                version = versionName
            }
        } catch (e: Exception) {
            // log on error level
            val category = LogCategory.GENERAL
            // The error is written only when the GENERAL category's minimum priority value permits
            // it, and it goes to Logger.logger or to LoggerDefault when that is null.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "versionName", e)
            }
        }
        InfoRow(title = key, description = TextHolder(version))
    }
    // The build flags pick an extra version label: release plus testing shows BETA, release alone
    // adds no row, non-release plus testing shows DEBUG, and any other non-release build shows
    // "not BETA!".
    if (BuildFlags.releaseBuild().isEnabled()) {
        if (BuildFlags.testingBuild().isEnabled()) {
            ListDivider()
            InfoRow(title = TextHolder(R.string.version), description = TextHolder("BETA"))
        }
    } else {
        if (BuildFlags.testingBuild().isEnabled()) {
            ListDivider()
            InfoRow(title = TextHolder(R.string.version), description = TextHolder("DEBUG"))
        } else {
            ListDivider()
            InfoRow(title = TextHolder(R.string.version), description = TextHolder("not BETA!"))
        }
    }

    // terms of use row
    val licenseUrl = AppParams.licenseUrl.get().run { if (isBlank()) null else this }
    // A blank terms URL from AppParams becomes null, so the row and its divider are only added
    // when a URL is configured.
    licenseUrl?.let { url ->
        ListDivider()
        ListRow(
            title = { Text(text = "Terms of use") },
            trailingContent = {
                TextButton(onClick = {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }) {
                    Text(text = stringResource(R.string.show))
                }
            },
            contentSpacing = 4.dp
        )
    }

    // privacy policy row
    val privacyUrl = AppParams.privacyUrl.get().run { if (isBlank()) null else this }
    // This follows the same rule as the terms row: a blank privacy URL hides both the row and its
    // divider.
    privacyUrl?.let { url ->
        ListDivider()
        ListRow(
            title = { Text(text = "Privacy policy") },
            trailingContent = {
                TextButton(onClick = {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }) {
                    Text(text = stringResource(R.string.show))
                }
            },
            contentSpacing = 4.dp
        )
    }

    // add information about private flavor
    if (BuildFlags.privateBuild().isEnabled()) {
        // info row about build type
        ListDivider()
        // These two rows appear only in private builds and report whether FeatureManager considers
        // the app full featured, as "true" or "false".
        InfoRow(
            title = TextHolder("Private"),
            description = TextHolder("true")
        )

        // info row about the flavor
        ListDivider()
        InfoRow(
            title = TextHolder("Full featured"),
            description = TextHolder("${FeatureManager.isFullFeatured()}")
        )
    }

    // add license button
    ListDivider()
    ListRow(
        leadingIcon = { Icon(Icons.Default.Info, contentDescription = null) },
        title = { Text(text = "License") },
        trailingContent = {
            TextButton(onClick = {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
                )
            }) {
                Text(text = stringResource(R.string.show))
            }
        },
        contentSpacing = 4.dp
    )

    // expiration date
    LicenseManager
    val expiration = Calendar.getInstance()
    expiration.timeInMillis = Long.MAX_VALUE
    val dateReference = expiration.timeInMillis
    val currentReference = System.currentTimeMillis()
    if (dateReference - currentReference < 1000L * 60L * 60L * 24L * 365L) { // show only valid date near to now
        // info row about expiration date
        ListDivider()
        InfoRow(
            title = TextHolder(R.string.valid_till),
            description = TextHolder(DateFormatter.formatDate(dateReference))
        )
    }

    // information about installation
    Headline(TextHolder(R.string.details))

    // obtain a working and possible supplementary directory
    val dataPath = StorageDirs.getWorkingDirectory()
    // When no working directory is known, a single row shows the unknown text, and no
    // supplementary directories are listed.
    if (dataPath != null) {
        // show working directory
        InfoRow(
            title = TextHolder(R.string.working_directory),
            description = TextHolder(dataPath.absolutePath)
        )

        // show supplementary directories
        val dataPathSuplementary =
            StorageUtils.getDataDirs(StorageUtils.getRootDirs(false))
                .apply {
                    // The working directory is removed from the collection of data directories so
                    // that it is not listed a second time as a supplementary one; the removal
                    // relies on File equality.
                    remove(dataPath)
                }
        dataPathSuplementary.forEach { file ->
            ListDivider()
            InfoRow(
                title = TextHolder(R.string.supplementary_directory, color = s.d),
                description = TextHolder(file.absolutePath)
            )
        }
    } else {
        // working directory is not known
        InfoRow(
            title = TextHolder(R.string.working_directory),
            description = TextHolder(R.string.unknown, color = s.d)
        )
    }
}

/**
 * Header with a background image and content drawn over it.
 */
@Composable
fun AboutHeader() {
    // The box has a fixed height of 192dp; the image fills it, and the app name is drawn over it
    // in the onImage content color.
    Box(
        modifier = Modifier.fillMaxWidth(1f).height(192.dp)
    ) {
        // add background image
        AppImage(
            image = ImageHolder(AppParams.headerImage.get()),
            size = ImageSize.UNSPECIFIED,
            contentScale = n_2.a,
            modifier = Modifier.fillMaxSize()
        )
        ContentColorProvider(LocalAppColors.current.onImage, false) {
            // show app name
            Text(text = stringResource(R.string.app_name))
        }
    }
}

/**
 * About screen with a header and the information content in a scrollable column.
 */
@Composable
fun AboutScreen(
    paddingValues: PaddingValues
) {
    // Padding comes after verticalScroll, so the padding is part of the scrolled content and
    // scrolls away with it instead of staying fixed around the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(paddingValues)
    ) {
        // show app details
        AboutHeader()

        // A 4dp gap separates the header from the information content.
        VerticalSpacer(4.dp)

        // show details about data and build
        AboutInfoContent()
    }
}

/**
 * List of used libraries, sorted by name.
 */
@Composable
fun LibrariesList(paddingValues: PaddingValues) {
    // The list is built inside remember with no keys, so it is created once for this call site and
    // reused on every recomposition.
    val items = remember {
        AppContext.app
        val list = arrayListOf(
            Library("FlowLayout") {},
            Library("OkHttp") {},
            Library("ZoneDetect") {}
        )
        list.add(Library("Apache Commons") {})
        list.add(Library("JSON Simple") {})
        list.add(Library("JSON Smart") {})
        list.add(Library("Kalman filter algorithm") {})
        list.add(Library("Kronos") {})
        list.add(Library("Dropbox API") {})
        list.add(Library("JGarminImgParser") {})
        list.add(Library("Java Topology Suite", R.string.lib_jts_desc) {})
        list.add(Library("MapsForge", R.string.lib_mapsforge_desc) {})
        list.add(Library("MPAndroidChart") {})
        list.add(Library("Open Location Code") {})
        list.add(Library("Photo View") {})
        list.add(Library("Coil") {})
        list.add(Library("PROJ.4") {})
        list.add(Library("Shimmer") {})
        // Spatialite is set up without a builder lambda: its license type, license text path and
        // source URL are assigned directly before it is added.
        val spatialite = Library("Spatialite")
        spatialite.license = LibraryLicense.LGPL_21
        spatialite.licensePath = "license/lic_lgpl_2.1.txt"
        Library.setSourceUrl(spatialite, "https://www.gaia-gis.it/fossil/libspatialite/index")
        list.add(spatialite)
        list.add(Library("unbescape", R.string.lib_unbescape_desc) {})
        // sortedBy returns a new list sorted by name, so the display order does not depend on the
        // insertion order above. That sorted list is the value kept by remember.
        list.sortedBy { it.name }
    }

    // build list
    val listState = rememberLazyListState()
    VerticalList(
        modifier = Modifier,
        state = listState,
        contentPadding = paddingValues
    ) {
        // Each library is shown as a single text row with only its name.
        items(items) { library ->
            Text(text = library.name)
        }
    }
}

/**
 * Items loaded by the view model for the given [id], shown as a list once available.
 */
@Composable
fun InfoItemsScreen(
    id: Int,
    paddingValues: PaddingValues,
    viewModel: InfoItemsViewModel = viewModel(factory = InfoItemsViewModelFactory(id))
) {
    // obtain activity
    val activity = LocalContext.current.findActivity(false)
        ?: throw ClassCastException("Local context could not be cast as an Activity")
    // collectAsState subscribes to the view model's state flow, so each new UiState triggers
    // recomposition. Idle and Loading render nothing, Error shows ErrorContent, and Success passes
    // its data to ItemList as a list.
    val state = viewModel.uiState.collectAsState()
    val listState = rememberLazyListState()
    when (val value = state.value) {
        is UiState.Idle -> {}
        is UiState.Error -> ErrorContent(value, modifier = Modifier.padding(paddingValues))
        is UiState.Success -> ItemList.Content(activity, value.data as List<*>, listState, paddingValues, null)
        is UiState.Loading -> {}
    }
}

/**
 * List of entries provided by the view model.
 */
@Composable
fun EntriesScreen(
    paddingValues: PaddingValues,
    viewModel: EntriesViewModel = viewModel(factory = EntriesViewModelFactory())
) {
    // The list state is remembered here, so the scroll position survives recomposition.
    val listState = rememberLazyListState()
    VerticalList(
        modifier = Modifier,
        state = listState,
        contentPadding = paddingValues
    ) {
        // The entries are read straight from the view model, with no loading or error state around
        // them.
        items(viewModel.entries) { entry ->
            EntryRow(entry)
        }
    }
}

/**
 * Single row of an [Entry]; the trailing part is shown only when the entry has links.
 */
@Composable
fun EntryRow(entry: Entry) {
    // Copying links into a local val lets the isNullOrEmpty check smart-cast it to non-null inside
    // the trailing lambda. joinToString then joins the links with its default comma-and-space
    // separator.
    val links = entry.links
    ListRow(
        title = { Text(text = entry.name) },
        description = { Text(text = entry.description) },
        bottomContent = { Text(text = entry.author) },
        trailingContent = if (!links.isNullOrEmpty()) {
            { Text(text = links.joinToString()) }
        } else {
            // Passing null instead of an empty lambda leaves out the trailing slot entirely for
            // entries with no links.
            null
        },
        contentSpacing = 4.dp
    )
}
