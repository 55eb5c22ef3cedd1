package app.ui.callbacks

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import app.callbacks.ContextMenuDialog
import app.iptv.ui.DetailsFragment
import catchup.ui.CatchupDialog
import coil.load
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.welbera.androidiptv.auth.AuthFragment
import com.welbera.androidiptv.login.LoginFragment
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.UserConfig
import episodes.EpisodesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import menu.MenuEntry
import movies.MoviesFragment
import playback.EpisodeMenuCallback
import playback.PlaybackRequest
import refresh.RefreshFragment
import series.SeriesFragment

/**
 * Function object that takes one argument and, based on kind, treats target as one specific
 * fragment or dialog type and arg as one specific value type. If kind does not match the real
 * types of target and arg, the casts in that branch throw.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Fragment,
) : (Any?) -> Any? {
    /**
     * Each branch runs at most one action on target. Kinds 0 through 9 have their own branches,
     * and every other value falls to the last branch.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // The dialog value is never used, so this cast only checks its type and fails for
                // null.
                arg as DialogInterface
                run {
                    val fragment = target as AuthFragment
                    val vm = fragment.viewModel
                    // The liveData block starts only once it has an active observer, so the empty
                    // observer is there to trigger vm.onAuthorize on the IO dispatcher. If the
                    // view lifecycle stops observing, the block is cancelled after 5000 ms unless
                    // the view becomes active again.
                    liveData<Unit>(Dispatchers.IO, 5000L) { vm.onAuthorize() }.observe(fragment.viewLifecycleOwner) {}
                }
            }
            1 -> {
                arg as Menu
                run {
                    val dialog = target as CatchupDialog
                    // Runs in the dialog's lifecycle scope, so program loading is cancelled once
                    // the dialog is destroyed, or once another menu takes the focus.
                    dialog.loadJob?.cancel()
                    dialog.loadJob = dialog.lifecycleScope.launch { dialog.loadProgramsCoroutine(arg) }
                }
            }
            2 -> {
                // A null config still reaches every step below: the logo request gets a null URL,
                // no QR bitmap is built, and the code text becomes empty.
                val config = arg as UserConfig?
                run {
                    val fragment = target as LoginFragment
                    val logoImageView = fragment.binding.imgLogo
                    logoImageView.load(config?.logoUrl) {
                        // Sets the size Coil decodes the logo at, not the size of the view.
                        size(300, 200)
                    }
                    val qrImageView = fragment.binding.imgQRCode
                    // Renders the QR payload as a black-on-white bitmap; stays null when there is no payload or encoding fails
                    var qrBitmap: Bitmap? = null
                    val qrData = config?.qrData
                    if (qrData != null) {
                        val matrix = try {
                            // For a 512 by 512 matrix the loop below fills 262144 pixels, so cell
                            // (3, 2) lands at index 2 * 512 + 3 = 1027.
                            MultiFormatWriter().encode(qrData, BarcodeFormat.QR_CODE, 512, 512)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                        if (matrix != null) {
                            val width = matrix.width
                            val height = matrix.height
                            val pixels = IntArray(width * height)
                            for (y in 0 until height) {
                                val offset = y * width
                                for (x in 0 until width) {
                                    pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                                }
                            }
                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            // Rows are width pixels apart, as filled above.
                            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                            qrBitmap = bitmap
                        }
                    }
                    qrImageView.load(qrBitmap)
                    // The text is empty when either config or its subtitle is null.
                    fragment.binding.txtCode.text = config?.subtitle ?: ""
                }
            }
            3 -> {
                arg as AppTheme
                run {
                    val fragment = target as DetailsFragment
                    fragment.showThemePreview(arg)
                }
            }
            4 -> {
                // A null result is accepted here and then ignored.
                arg as ChannelResult?
                run {
                    val fragment = target as HomeFragment
                    arg?.let { fragment.handleChannelResult(it) }
                }
            }
            5 -> {
                arg as MovieResult
                run {
                    val fragment = target as MoviesFragment
                    // The movie and series branches differ only in the request kind and in which
                    // fragment receives it.
                    fragment.moviesViewModel.postValue(
                        PlaybackRequest.Open(
                            kind = PlaybackRequest.Kind.MOVIE,
                            id = arg.id
                        )
                    )
                }
            }
            6 -> {
                // The Boolean's value is not read, so any Boolean makes the player call
                // autoPlayIfReady.
                arg as Boolean
                run {
                    val fragment = target as LivePlayerFragment
                    fragment.autoPlayIfReady()
                }
            }
            7 -> {
                // Any selected menu dismisses the dialog, whatever it holds.
                arg as Menu
                run {
                    val dialog = target as ContextMenuDialog
                    dialog.dismiss()
                }
            }
            8 -> {
                arg as SeriesResult
                run {
                    val fragment = target as SeriesFragment
                    fragment.seriesViewModel.postValue(
                        PlaybackRequest.Open(
                            kind = PlaybackRequest.Kind.SERIES,
                            id = arg.id,
                        )
                    )
                }
            }
            9 -> {
                arg as Episode
                run {
                    val fragment = target as EpisodesFragment
                    // The flag is set before the list check, so it stays set even when there are
                    // no episodes and the branch exits early.
                    fragment.pendingOpen = true
                    // return@run leaves only this block, so invoke still returns Unit.
                    val list = fragment.episodesViewModel.episodes.value ?: return@run
                    val index = list.indexOf(arg)
                    val dialog = ContextMenuDialog()
                    val episode = list[index]
                    dialog.title = episode.title

                    // The callback gets the whole list and the position, not just the chosen
                    // episode, together with the dialog it must work with.
                    val result = EpisodeMenuCallback(fragment, list, index, dialog)
                    dialog.onSelected = result

                    val entries = mutableListOf<MenuEntry>()
                    // A "watching" episode offers ids 1 and 2. Any other status offers only id 2
                    // labelled "Play", so "Start Over" and "Play" share id 2.
                    if (episode.status == "watching") {
                        entries.add(MenuEntry(1, "Continue Watching"))
                        entries.add(MenuEntry(2, "Start Over"))
                    } else {
                        entries.add(MenuEntry(2, "Play"))
                    }

                    val playerEntries = mutableListOf<MenuEntry>()
                    for (item in fragment.episodesViewModel.playerItems) {
                        // Adding 100 moves player ids away from the fixed ids 1 to 3 when item ids
                        // are not negative: a player with id 5 becomes entry 105.
                        playerEntries.add(MenuEntry(item.id + 100, item.name))
                    }

                    // The "Open With" entry is added even when there are no players, and then it
                    // holds an empty submenu.
                    entries.add(MenuEntry(3, "Open With", playerEntries.toList()))

                    dialog.setItems(entries.toList())
                    // The dialog is attached to the fragment's child manager with no tag.
                    dialog.show(fragment.childFragmentManager, null)
                }
            }
            else -> {
                // This branch handles every kind other than 0 to 9. Only true reconnects, and
                // false or null do nothing.
                val selected = arg as Boolean?
                run {
                    val fragment = target as RefreshFragment
                    if (selected == true) {
                        fragment.reconnect()
                    }
                }
            }
        }
        // The result is always Unit, whichever branch ran or returned early.
        return Unit
    }
}
