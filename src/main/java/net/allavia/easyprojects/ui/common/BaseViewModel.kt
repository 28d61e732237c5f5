/*
 * Base for screen view models. It owns the Rx subscriptions, the loading and error LiveData,
 * one-shot UI events, and the network state received over EventBus. The constructor registers with
 * the default bus and sets the initial connectivity. onPause clears subscriptions, and onCleared
 * also unregisters from the bus. Subclasses pass Rx errors to handleError, which turns each
 * exception into a user-facing string on errorMessage or notFoundException.
 */
package net.allavia.easyprojects.ui.common

import android.util.Log
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.events.NetworkEvent
import net.allavia.easyprojects.rest.request.ErrorHandler

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

abstract class BaseViewModel : ViewModel() {

    /**
     * clear() disposes the current subscriptions but leaves the container usable. Subclasses can
     * therefore subscribe again after onPause.
     */
    protected val compositeDisposable = CompositeDisposable()

    protected var isFirstInit = true

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    val bus: EventBus by lazy { EventBus.getDefault() }

    protected val _errorMessage = ErrorMessage()
    val errorMessage: LiveData<String> get() = _errorMessage

    private val _notFoundException = SingleLiveEvent<String>()
    val notFoundException: LiveData<String> get() = _notFoundException

    protected val _message = SingleLiveEvent<String>()
    val message: LiveData<String> get() = _message

    val _isInternetConnection: MutableLiveData<Boolean> = MutableLiveData()
    val isInternetConnection: LiveData<Boolean> get() = _isInternetConnection

    protected val _showSoftKeyBoardEvent = SingleLiveEvent<View>()
    val showSoftKeyBoardEvent: LiveData<View> get() = _showSoftKeyBoardEvent

    protected val _hideSoftKeyBoardEvent = SingleLiveEvent<Boolean>()
    val hideSoftKeyBoardEvent: LiveData<Boolean> get() = _hideSoftKeyBoardEvent

    init {
        bus.register(this)
        // LiveData.value can only be set on the main thread, so this constructor must run there.
        // When offline, checkInternetConnection also sets the no_internet text on errorMessage.
        _isInternetConnection.value = checkInternetConnection()
    }

    abstract fun onResume()

    protected fun handleError(e: Throwable) {
        // Any error ends the loading state before a message is chosen.
        setLoading(false)
        // A failure with no HTTP response becomes no_internet. An HTTP error uses the server text
        // taken from ErrorHandler. Anything else becomes something_wrong.
        if (e is UnknownHostException || e is SocketTimeoutException) {
            _errorMessage.value =
                EPApplication.getInstance().resources.getString(R.string.no_internet)
        } else if (e is HttpException) {
            val message = ErrorHandler.getMessage(e)
            val errorText = message.second
            if (!errorText.isNullOrEmpty()) {
                // A 404 with text goes only to notFoundException, not errorMessage. Any other code
                // with text goes to errorMessage. Empty text falls back to something_wrong.
                if (e.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    _notFoundException.value = errorText!!
                } else {
                    _errorMessage.value = errorText!!
                }
            } else {
                _errorMessage.value =
                    EPApplication.getInstance().resources.getString(R.string.something_wrong)
            }
        } else {
            _errorMessage.value =
                EPApplication.getInstance().resources.getString(R.string.something_wrong)
        }
    }


    protected fun checkInternetConnection(): Boolean {
        val isInternetConnection = EPApplication.isNetworkStateConnection()
        if (!isInternetConnection) {
            _errorMessage.value = EPApplication.getInstance().resources.getString(R.string.no_internet)
        }

        return isInternetConnection
    }

    open fun onPause() {
        compositeDisposable.clear()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
        bus.unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetworkEvent) {
        // Because the event is sticky, a model registered later still gets the last state.
        // removeAllStickyEvents then clears every sticky event on the default bus, not only
        // NetworkEvent.
        bus.removeAllStickyEvents()
        Log.d("NetworkStateMira", "Network is ${event.isConnected}")
        _isInternetConnection.value = event.isConnected
    }

    fun setLoading(isLoading: Boolean) {
        // An equal value is not set again, so observers are not notified twice for the same
        // loading state.
        if (_isLoading.value != isLoading) {
            _isLoading.value = isLoading
        }
    }

    protected fun <T> updateLiveDataValue(liveData: MutableLiveData<T>, value: T) {
        // The comparison uses equals. A data class with equal fields therefore counts as unchanged
        // and causes no emission.
        if (liveData.value != value) {
            liveData.value = value
        }
    }
}
