package base

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import qualeza.agency.novine.R

/**
 * Full-screen destinations hide the bottom navigation while started; it comes back when they stop.
 */
abstract class BaseFragment : Fragment() {
    open fun shouldShowBottomNavigation() = false

    private fun bottomNavigation() = activity?.findViewById<View>(R.id.bottom_nav)

    override fun onStart() {
        super.onStart()
        bottomNavigation()?.isVisible = shouldShowBottomNavigation()
    }

    override fun onStop() {
        super.onStop()
        bottomNavigation()?.isVisible = true
    }
}
