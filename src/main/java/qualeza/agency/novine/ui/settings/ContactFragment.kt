/*
 * Builds a contact form with a reason dropdown filled from a string array, an email field and a
 * message field, and submits the three texts to ContactViewModel. Each field's error is cleared as
 * the user fixes it: by choosing a reason, by typing any message text, or by leaving the email
 * field with a valid address. Pressing send flags each empty field and calls sendContact only when
 * the email is valid and the other two fields are non-empty. A successful result from the view
 * model's LiveData shows a toast and pops this screen off the back stack.
 */
package qualeza.agency.novine.ui.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.binding.isValidEmail
import qualeza.agency.novine.databinding.FragmentContactBinding
import qualeza.agency.novine.ui.BaseBindingFragment
import org.koin.android.ext.android.inject
import app.ui.ContactViewModel
import res.ArrayRes
import res.LayoutIds
import res.PlaceholderRes

class ContactFragment : BaseBindingFragment<FragmentContactBinding>(FragmentContactBinding::inflate) {

    /**
     * Resolved lazily from Koin on first access.
     */
    private val viewModel: ContactViewModel by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = ArrayAdapter(
            requireContext(),
            LayoutIds.DROPDOWN_ITEM,
            resources.getStringArray(ArrayRes.REASONS)
        )
        binding.reasonDropdown.setAdapter(adapter)

        // Any selection clears the missing-reason error that the send button sets.
        binding.reasonDropdown.setOnItemClickListener { parent, view, position, id ->
            binding.reasonLayout.error = null
        }
        binding.tiText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // This only clears the error; emptying the text again does not bring it back until
                // send is pressed.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null && s.isNotEmpty()) {
                        binding.textLayout.error = null
                    }
                }
        })
        // Validation runs only when focus leaves the field; gaining focus returns early so the
        // field is not checked while typing.
        binding.emailInput.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) return@setOnFocusChangeListener

            // A valid address swaps the error for a check icon with a fixed tint; an empty or
            // invalid one hides the icon and shows an error instead.
            if (binding.emailInput.text?.isValidEmail() == true) {
                binding.emailLayout.error = null
                binding.emailLayout.isEndIconVisible = true
                binding.emailLayout.setEndIconDrawable(PlaceholderRes.CHECK_ICON)
                val color = ColorStateList.valueOf(Color.parseColor("#669D36"))
                binding.emailLayout.setEndIconTintList(color)
            } else {
                binding.emailLayout.isEndIconVisible = false
                binding.emailLayout.error = "Molimo Vas unesite email"
            }
        }
        binding.sendButton.setOnClickListener {
            val selectedReason = binding.reasonDropdown.text
            val emailText = binding.emailInput.text
            val messageText = binding.tiText.text

            // Each check stands alone so one press flags every empty field; a null text is treated
            // as not empty and gets no error here.
            if (selectedReason?.isEmpty() == true) {
                binding.reasonLayout.error = "Molimo Vas odaberite razlog"
            }

            if (emailText?.isEmpty() == true) {
                binding.emailLayout.error = "Molimo Vas unesite email"
            }

            if (messageText?.isEmpty() == true) {
                binding.textLayout.error = "Molimo Vas popunite tekst pitanja"
            }

            // The gate re-reads the views and needs a valid email, not just a non-empty one, so a
            // malformed but non-empty address blocks sending while its error comes only from the
            // focus listener.
            if (binding.emailInput.text?.isValidEmail() == true && binding.reasonDropdown.text?.isNotEmpty() == true && binding.tiText.text?.isNotEmpty() == true) {
                viewModel.sendContact(
                    binding.reasonDropdown.text.toString(),
                    binding.emailInput.text.toString(),
                    binding.tiText.text.toString()
                )
            }
        }
        // A null or unsuccessful result is ignored and the form stays as it is; observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            if (result == null || !result.isSuccessful) return@observe
            Toast.makeText(requireContext(), "Uspe\u0161no poslato", Toast.LENGTH_SHORT).show()
            findNavController().popBackStack()
        }
    }
}
