/*
 * Runs a search screen where typed text drives loading in ArticleViewModel. The view model's
 * status switches between two animations, and its navigation event opens the article viewer.
 * onCreateView binds the view model to the layout. onViewCreated attaches the observers, the
 * adapter and the listeners, and onResume and onPause keep the visible animations in step with the
 * screen.
 */
package qualeza.agency.novine.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.binding.hideKeyboard
import app.news.feed.ArticleViewModel
import app.ui.binding.SearchFragmentBinding
import qualeza.agency.novine.data.db.toEntity
import qualeza.agency.novine.data.models.Status
import qualeza.agency.novine.ui.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : BaseBindingFragment<SearchFragmentBinding>(BindingInflater) {

	private val viewModel: ArticleViewModel by viewModel()

	override fun onDestroyView() {
		// The adapter belongs to the view model and is handed to each new view, so it is detached
		// from this view before the view goes away.
		binding.resultsList.adapter = null
		super.onDestroyView()
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewModel.status.observe(viewLifecycleOwner, Observer { status ->
			when (status) {
				// INIT plays only initAnimation, LOADING plays only loadingAnimation, and any
				// other status pauses both.
				Status.INIT -> {
					binding.initAnimation.playAnimation()
					binding.loadingAnimation.pauseAnimation()
				}
				Status.LOADING -> {
					binding.loadingAnimation.playAnimation()
					binding.initAnimation.pauseAnimation()
				}
				else -> {
					binding.initAnimation.pauseAnimation()
					binding.loadingAnimation.pauseAnimation()

				}
			}
		})

		viewModel.navigation.observe(viewLifecycleOwner, { article ->
			if (article == null) return@observe

			// The event is cleared before navigating, so a value delivered again when the observer
			// reattaches does not reopen the article. The null value that clearing leaves is
			// skipped above.
			viewModel.clearNavigation()

			val nav = findNavController()
			val entity = article.toEntity()
			val url = article.url
			// Without a URL there is nothing to open
			if (url != null) {
				nav.navigate(SearchDirections.createDirections(entity, url))
			}
		})

		binding.resultsList.adapter = viewModel.listAdapter
		// This tells the RecyclerView that changes to its items never change its own size.
		binding.resultsList.setHasFixedSize(true)

		binding.searchLayout.editText?.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
			override fun afterTextChanged(s: Editable?) {
				// Every edit starts a search, including when the text is cleared; the end icon
				// sends the same text again, as a repeat that is not skipped.
				viewModel.loadArticles(s?.toString())
			}
		})
		binding.searchLayout.setEndIconOnClickListener { submitSearch() }
	}



	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return super.onCreateView(inflater, container, savedInstanceState).apply {
			// This runs after super has inflated the binding, so LiveData bound in the layout
			// follows the view's lifecycle.
			binding.lifecycleOwner = viewLifecycleOwner
			binding.viewModel = viewModel
		}
	}

	override fun onResume() {
		super.onResume()
		if (binding.initAnimation.isVisible) {
			binding.initAnimation.playAnimation()
		}
		if (binding.loadingAnimation.isVisible) {
			binding.loadingAnimation.playAnimation()
		}
	}

	override fun onPause() {
		super.onPause()
		if (binding.initAnimation.isVisible) {
			binding.initAnimation.pauseAnimation()
		}
		if (binding.loadingAnimation.isVisible) {
			binding.loadingAnimation.pauseAnimation()
		}
		hideKeyboard()
	}

	/**
	 * The text is read when the icon is clicked and is null if the layout has no edit text. This
	 * path passes more = true, which typing never sets.
	 */
	private fun submitSearch() {
		viewModel
			.loadArticles(binding.searchLayout.editText?.text?.toString(), more = true)
	}

	/**
	 * This is passed to the base class as the function that inflates SearchFragmentBinding.
	 */
	private object BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, SearchFragmentBinding> {
		override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchFragmentBinding = SearchFragmentBinding.inflate(inflater, parent, attachToParent)
	}
}
