package res

import androidx.recyclerview.widget.RecyclerView
import qualeza.agency.novine.R

object ArticleConfig {
    const val SHARE_TEXT = R.string.share_app_text

    // The list restores its scroll position only once it has rows again.
    val defaultConfig = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
}
