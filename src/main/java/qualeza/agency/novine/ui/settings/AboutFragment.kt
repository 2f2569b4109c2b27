/*
 * Shows the about screen: tapping the email link sends a mailto URI to any app that handles
 * ACTION_VIEW, and the toolbar is wired to the navigation controller.
 */
package qualeza.agency.novine.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import qualeza.agency.novine.databinding.FragmentAboutBinding
import qualeza.agency.novine.ui.BaseBindingFragment

class AboutFragment : BaseBindingFragment<FragmentAboutBinding>(FragmentAboutBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailLink.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            val data = Uri.parse("mailto:info@publisher.example")
            i.setData(data)
            startActivity(i)
        }
        // Linking the toolbar to the nav controller gives it the current destination's title and
        // an up arrow that pops the back stack.
        binding.aboutApplicationToolbar.setupWithNavController(findNavController())
    }
}
