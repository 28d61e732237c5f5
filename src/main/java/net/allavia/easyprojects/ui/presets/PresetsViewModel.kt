/*
 * Loads the preset list from PresetsRepository and exposes it, with the current search query, as
 * LiveData for the fragment. Loading starts on creation and again on swipe refresh; while a query
 * is set, search results are published in place of the full list. Loads and searches share
 * compositeDisposable, so a new query cancels any load or search still running.
 */
package net.allavia.easyprojects.ui.presets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.allavia.easyprojects.model.Presets
import net.allavia.easyprojects.repository.presets.PresetsRepository
import net.allavia.easyprojects.ui.common.BaseViewModel

class PresetsViewModel: BaseViewModel() {

    private val presetsRepository = PresetsRepository()
    private val _presets = MutableLiveData<List<Presets>>()
    private val _querySearch = MutableLiveData<String>()

    val presets: LiveData<List<Presets>>
        get() = _presets

    val querySearch: LiveData<String>
        get() = _querySearch

    init {
        loadPresets()
    }

    override fun onResume() {
    }

    fun onSwipeRefresh() {
        loadPresets()
    }

    private fun loadPresets() {
        setLoading(true)
        compositeDisposable.add(
                presetsRepository.loadPresets()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( { response ->
                            response.run {
                                this.error?.run { handleError(this) }
                                if (_querySearch.value.isNullOrEmpty()) {
                                    _presets.value = this.data
                                } else searchPresets()
                                // A response still flagged isLoading leaves the indicator on; with
                                // a query set the list comes from searchPresets instead of this
                                // data.
                                if (!this.isLoading) setLoading(false)
                            }
                        }, { throwable ->
                            handleError(throwable)
                            setLoading(false)
                        })
        )
    }

    fun setQueryValue(query: String) {
        _querySearch.value = query
        // Disposes any running load and earlier search so their results cannot overwrite the new
        // one; the loading flag is reset because a cancelled load never clears it.
        compositeDisposable.clear()
        setLoading(false)
        searchPresets()
    }

    private fun searchPresets() {
        // A null query searches with an empty string.
        compositeDisposable.add(
                presetsRepository.searchPresets(_querySearch.value ?: "")
                        .subscribe({ response -> _presets.value = response },
                                { throwable -> handleError(throwable) }
                        )
        )
    }

}
