/*
 * Shows an article's web page in a WebView, with share and bookmark actions in the options menu.
 * onViewCreated starts a background mark-as-read call and decides whether to show the fragment's
 * own toolbar. It creates a bookmark view model only when an article entity was passed, then
 * configures and loads the WebView and registers back handling and the menu. The menu reads
 * bookmark state when it is prepared and writes it back when the item is selected, and onStop
 * flushes cookies and syncs the bookmark. The binding exists only between onCreateView and
 * onDestroyView, so every binding access must stay inside that window.
 */
package qualeza.agency.novine.ui.viewer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.logFragmentEvent
import app.article.ArticleViewModel
import app.article.ArticleViewerFragmentArgs
import base.BaseFragment
import qualeza.agency.novine.databinding.ArticleViewerBinding
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.ArticleDao
import qualeza.agency.novine.data.db.ArticleEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import app.prefs.Preferences

class ArticleViewerFragment : BaseFragment() {
    private val articleArgs by navArgs<ArticleViewerFragmentArgs>()

    private val appSettings: Preferences by inject()

    private val cookieManager = CookieManager.getInstance()

    private var _binding: ArticleViewerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private lateinit var bottomNavView: BottomNavigationView
    /**
     * Stays null when the arguments carry only a URL and no article; the menu then hides the
     * bookmark item.
     */
    private var bookmarkViewModel: ArticleViewModel? = null

    /**
     * Read from resources on each access, so it follows whichever resource qualifier the current
     * configuration selects.
     */
    private val isDetailsMode: Boolean get() = resources.getBoolean(R.bool.is_details_mode)

    override fun shouldShowBottomNavigation() = !isDetailsMode

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ArticleViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomNavView = requireActivity().findViewById(R.id.bottom_nav)

        // Failures while marking the article as read are ignored
        lifecycleScope.launch(get<CoroutineDispatcher>().plus(CoroutineExceptionHandler { _, _ -> })) {
            // Runs on the injected dispatcher with an empty exception handler, so a failing DAO
            // call neither crashes the app nor blocks the page load.
            get<ArticleDao>().marksAsRead(articleArgs.url)
        }

        // Only newInstance puts this flag; fragments reached through navigation lack it and get
        // their own toolbar wired to the nav controller.
        if (arguments?.getBoolean("arg_is_details", false) == true) {
            binding.articleViewerAppBar.visibility = View.GONE
        } else {
            (requireActivity() as AppCompatActivity).setSupportActionBar(binding.articleViewerToolbar)
            binding.articleViewerToolbar.setupWithNavController(findNavController())
        }

        if (articleArgs.article != null) {
            // The article is handed to the view model through Koin parameters.
            bookmarkViewModel = getViewModel<ArticleViewModel>(parameters = { parametersOf(articleArgs.article) })
            // Each bookmark change invalidates the menu, so onPrepareMenu runs updateMenu again
            // and re-reads the current value.
            bookmarkViewModel?.bookmark?.observe(viewLifecycleOwner) {
                requireActivity().invalidateOptionsMenu()
            }
        }

        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

            // Large text raises the zoom to 150 percent of the default size of 100.
            if (appSettings.isLargeTextEnabled()) settings.textZoom = 150

            webViewClient = object : WebViewClient() {
                // Returning false keeps every link inside this WebView, so followed links build up
                // its back history.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
            }

            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            loadUrl(articleArgs.url)
        }

        if (!isDetailsMode) requireActivity().findViewById<View>(R.id.article_divider)?.visibility = View.GONE

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // currentIndex counts pages in the WebView history. After one followed link it is
                // 1, so back returns to the article; at 0, back leaves the fragment.
                if (binding.webView.copyBackForwardList().currentIndex > 0) {
                    binding.webView.goBack()
                } else {
                    findNavController().navigateUp()
                }
            }
        })

        cookieManager.setAcceptCookie(true)

        setupMenu()
    }

    override fun onStop() {
        super.onStop()
        // Writes pending cookies to persistent storage before the fragment may be killed.
        cookieManager.flush()
        bookmarkViewModel?.syncBookmark()

        // The bottom navigation is hidden whenever this argument is true.
        if (articleArgs.dontHideBottom)
            bottomNavView.visibility = View.GONE
    }

    override fun onDestroyView() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(null)
        _binding = null
        super.onDestroyView()
    }

    private fun setupMenu() {
        // Bound to viewLifecycleOwner at STARTED, the provider is active only while the view is
        // started and is removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.article_menu, menu)

            override fun onPrepareMenu(menu: Menu) = updateMenu(menu)

            override fun onMenuItemSelected(menuItem: MenuItem) = handleMenuItem(menuItem)
        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * Returns true for share and bookmark to consume the click; any other item returns false so
     * other handlers can take it.
     */
    private fun handleMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.share -> {
                logFragmentEvent(event = "share_clicked", params = bundleOf("article" to articleArgs.url))
                shareArticle()
                return true
            }

            R.id.bookmark -> {
                if (bookmarkViewModel == null) {
                    Toast.makeText(requireContext(), R.string.not_available, Toast.LENGTH_SHORT).show()
                } else {
                    // The checked flag is flipped first, and the icon and view model then follow
                    // the new value: unchecked becomes checked, which shows bookmark_on and calls
                    // setBookmarkValue(true).
                    menuItem.isChecked = !menuItem.isChecked
                    logFragmentEvent(event = "bookmark_clicked", params = bundleOf("enabled" to "${menuItem.isChecked}"))
                    menuItem.setIcon(
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (menuItem.isChecked) R.drawable.bookmark_on else R.drawable.bookmark_off
                        )
                    )
                    bookmarkViewModel?.setBookmarkValue(menuItem.isChecked)
                }

                return true
            }
        }
        return false
    }

    private fun updateMenu(menu: Menu) {
        val item = menu.findItem(R.id.bookmark)
        if (bookmarkViewModel != null) {
            // A null LiveData value counts as not bookmarked.
            item.isChecked = bookmarkViewModel?.bookmark?.value ?: false
            item.setIcon(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (item.isChecked) R.drawable.bookmark_on else R.drawable.bookmark_off
                )
            )
        } else {
            item.isVisible = false
        }
    }

    private fun shareArticle() {
        val sendIntent: Intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, articleArgs.url))
            type = "text/plain"
        }

        // A null title gives the chooser no custom heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        // pauseTimers and resumeTimers act on every WebView in the process, not only this one, so
        // they are paired in onPause and onResume.
        binding.webView.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    companion object {
        /**
         * Builds a details-mode instance whose arguments carry arg_is_details true, which hides
         * the fragment's app bar.
         */
        fun newInstance(article: ArticleEntity): ArticleViewerFragment = ArticleViewerFragment().apply {
            arguments = ArticleViewerFragmentArgs(
                article = article,
                url = article.url
            ).toBundle()
                .apply {
                    putBoolean("arg_is_details", true)
                }
        }
    }
}
