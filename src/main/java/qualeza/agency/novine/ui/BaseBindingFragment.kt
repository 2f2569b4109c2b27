/*
 * Gives subclasses a ViewBinding built by the supplied factory in onCreateView and cleared in
 * onDestroyView, so binding is usable only between those two callbacks.
 */
package qualeza.agency.novine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base fragment with ViewBinding.
 */
abstract class BaseBindingFragment<T : ViewBinding>(
    private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> T
) : Fragment() {
    private var _binding: T? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    protected val binding: T get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = bindingFactory(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
