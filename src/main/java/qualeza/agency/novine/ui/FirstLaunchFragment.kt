package qualeza.agency.novine.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.binding.MainTabsBinding

/**
 * Shown once, on the first launch; its button leads on to home.
 */
class FirstLaunchFragment : BaseBindingFragment<MainTabsBinding>(MainTabsBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener { findNavController().popBackStack() }
    }
}
