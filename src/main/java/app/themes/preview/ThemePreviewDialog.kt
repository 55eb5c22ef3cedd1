/*
 * Dialog that loads a theme's manifest from a cache folder named by the theme id, then shows the
 * theme name and preview images. View setup wires Apply and Cancel first. A coroutine that runs
 * once the fragment is started hides the content behind a progress view, loads the manifest and
 * fills the list. It then shows the content again and moves focus to Apply. Any dismissal,
 * including Apply, Cancel or others, notifies onDismissed.
 */
package app.themes.preview

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.callbacks.BaseDialog
import app.themes.adapter.ThemePreviewAdapter
import app.themes.loader.loadManifest
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.ThemePreviewDialogBinding
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.ThemeManifest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class ThemePreviewDialog(private val appTheme: AppTheme) : BaseDialog() {

    /**
     * Set inside the loading coroutine and read by Apply, which gets focus only after loading
     * finishes.
     */
    private lateinit var manifest: ThemeManifest
    /**
     * Resolved on first use, after the fragment has a context, as the cache dir joined with the
     * theme id.
     */
    private val themeFolder: File by lazy { File(requireContext().cacheDir, appTheme.id) }

    private val binding by viewBinding(ThemePreviewDialogBinding::bind)

    private val previewAdapter: ThemePreviewAdapter by lazy {
        ThemePreviewAdapter()
    }

    var onThemeSelected: ((ThemeManifest) -> Any?)? = null
    var onDismissed: ((ThemePreviewDialog) -> Any?)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.theme_preview_dialog, container, false)
            .let { ThemePreviewDialogBinding.bind(it).root }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.preview.adapter = previewAdapter

        binding.apply.setOnClickListener {
            onThemeSelected?.invoke(manifest)
            dismiss()
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // whenStarted suspends this block while the fragment is below the started state.
            whenStarted {
                binding.contentLayout.visibility = View.GONE
                binding.progressLayout.visibility = View.VISIBLE

                manifest = appTheme.loadManifest(themeFolder)
                binding.themeName.text = manifest.name

                // Preview entries in the manifest are paths relative to the theme folder.
                val list = manifest.previews.map { p -> File(themeFolder, p) }
                previewAdapter.submitList(list)

                binding.contentLayout.visibility = View.VISIBLE
                binding.progressLayout.visibility = View.GONE
                binding.apply.requestFocus()
            }
        }
    }
}
