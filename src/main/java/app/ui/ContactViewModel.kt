/*
 * Submits a contact form through the news API as a map with reason, email and text keys, and
 * publishes the outcome in result. A successful response is posted, an unsuccessful one posts
 * nothing, and an exception posts null.
 */
package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import qualeza.agency.novine.api.NewsApi
import kotlinx.coroutines.launch
import retrofit2.Response

class ContactViewModel(private val api: NewsApi) : ViewModel() {

    /**
     * postValue is used, so the value can be set from whichever thread the call resumes on.
     */
    private val _result = MutableLiveData<Response<*>>()
    val result: LiveData<Response<*>> = _result

    fun sendContact(reason: String, email: String, text: String) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, String>()
                params["reason"] = reason
                params["email"] = email
                params["text"] = text
                val resp = api.contact(params)
                // An unsuccessful HTTP response is neither posted nor reported, so observers see
                // no change.
                if (resp.isSuccessful) {
                    _result.postValue(resp)
                }
            } catch (e: Exception) {
                Firebase.crashlytics.setCustomKeys {
                    key("reason", reason)
                    key("email", email)
                    key("text", text)
                }
                Firebase.crashlytics.recordException(e)
                // On an exception, the inputs go to the crash report as custom keys and observers
                // receive null, which counts as not sent.
                _result.postValue(null)
            }
        }
    }
}
