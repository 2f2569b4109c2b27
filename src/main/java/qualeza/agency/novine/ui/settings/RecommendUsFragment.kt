/*
 * Shows a share screen whose toolbar follows the navigation controller and whose action button
 * logs an event and opens the system share chooser with a text from resources. While the view
 * exists the status bar takes the secondary color, and onDestroyView sets it back to the primary
 * color. The binding sits in a nullable field that is set in onCreateView and cleared in
 * onDestroyView. The animation plays between onStart and onStop.
 */
package qualeza.agency.novine.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import base.BaseFragment
import app.binding.logFragmentEvent
import app.ui.binding.DetailToolbarBinding
import org.koin.android.ext.android.inject
import res.ArticleConfig
import res.ColorRes
import app.prefs.Preferences

class RecommendUsFragment : BaseFragment() {

    private var binding: DetailToolbarBinding? = null
    private val preferences by inject<Preferences>()

    /**
     * Throws if used outside the span from onCreateView to onDestroyView, once binding is null.
     */
    private fun getBinding(): DetailToolbarBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailToolbarBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(getBinding()) {
            toolbar.setupWithNavController(findNavController())
            actionButton.setOnClickListener { v -> 
                logFragmentEvent("share_app_clicked")
                shareApp() 
            }
        }

        val window = requireActivity().window
        // The status bar color only takes effect while the window draws system bar backgrounds, so
        // the flag is added before the color is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(requireContext(), ColorRes.SECONDARY)
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops holding the view; the window is still reached
        // through the activity afterwards.
        binding = null
        super.onDestroyView()
        val window = requireActivity().window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(requireContext(), ColorRes.PRIMARY)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreateView has set the binding, so getBinding does not throw here;
        // the animation pauses again in onStop.
        getBinding().animationView.playAnimation()
    }

    override fun onStop() {
        super.onStop()
        getBinding().animationView.pauseAnimation()
    }

    private fun shareApp() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, getString(ArticleConfig.SHARE_TEXT))
            type = "text/plain"
        }
        // A null title gives the chooser its default heading; the intent names no target, so the
        // user picks the receiving app.
        startActivity(Intent.createChooser(shareIntent, null))
    }
}
