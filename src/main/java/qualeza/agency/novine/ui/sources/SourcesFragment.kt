/*
 * Shows news sources in a list split into three sections by type and lets the user toggle each
 * one. Each time the view model's source list emits, the adapter is rebuilt. onStart asks the view
 * model to refresh when it has nothing loaded. Leaving the screen starts a sync, but only when
 * some source is enabled.
 */
package qualeza.agency.novine.ui.sources

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.binding.logFragmentEvent
import app.ui.binding.ListToolbarBinding
import qualeza.agency.novine.ui.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sources.SourceItem
import app.sources.SourceGroup
import app.sources.SourceListViewModel
import app.sources.SourcesAdapter

class SourcesFragment : BaseBindingFragment<ListToolbarBinding>(ListToolbarBinding::inflate) {

    private val viewModel: SourceListViewModel by viewModel()
    private var adapter: SourcesAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.setHasFixedSize(true)
        observeSources()
    }

    override fun onPause() {
        super.onPause()
        // Reads the last emitted list, so a sync is skipped when nothing has loaded yet (a null
        // value) or no source is enabled.
        val enabledSources = viewModel.sources.value?.filter { it.enabled }
        if (enabledSources?.isNotEmpty() == true) {
            viewModel.startSync()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.refreshIfEmpty()
    }

    private fun observeSources() {

        viewModel.sources.observe(viewLifecycleOwner) {

            // Sources are grouped by their type into the three fixed sections
            val newsSources =
                SourceGroup("Dnevne novine", it.filter { s -> s.type == "Dnevne novine" })
            val magazines =
                SourceGroup("\u010casopisi", it.filter { s -> s.type == "\u010casopisi" })
            // A source whose type matches none of the three strings falls into no section and is
            // not shown.
            val blogs = SourceGroup("Blogovi", it.filter { s -> s.type == "Blogovi" })

            val sources = listOf(newsSources, magazines, blogs)
            // A new adapter is built on every emission instead of being updated, so the whole list
            // is replaced each time.
            adapter = SourcesAdapter(sources) { checkSource(it) }

            binding.recyclerView.adapter = adapter

        }

        viewModel.sourceChanges.observe(viewLifecycleOwner) {
        }
    }

    private fun checkSource(source: SourceItem) {
        // The flag is logged as a "true"/"false" string and is read before updateSource runs.
        val p = bundleOf("source" to source.name, "enabled" to source.enabled.toString())
        logFragmentEvent("source_checked", p)
        viewModel.updateSource(source)
    }
}
