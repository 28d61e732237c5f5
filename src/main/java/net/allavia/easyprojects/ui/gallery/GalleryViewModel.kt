/*
 * Holds the gallery's selected image paths and publishes their count. Each tap toggles a path in
 * or out, up to 10 paths. A list passed in at start is kept only when nothing is selected yet.
 */
package net.allavia.easyprojects.ui.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import net.allavia.easyprojects.ui.common.BaseViewModel

class GalleryViewModel : BaseViewModel() {

    private val _countSelectedImages = MutableLiveData<Int>()
    val countSelectedImages : LiveData<Int>
        get() = _countSelectedImages

    private val _listAttaches = MutableLiveData<ArrayList<String>>()
    val listImages : LiveData<ArrayList<String>>
        get() = _listAttaches

    /**
     * Toggles the path in the same list instance the adapter holds. With 10 paths already
     * selected, a new path is ignored, but the count is still re-published.
     */
    fun updateSelectedList(path: String) {
        if (_listAttaches.value == null) {
            _listAttaches.value = arrayListOf()
        }
        val value = _listAttaches.value!!
        if (value.contains(path)) {
            value.remove(path)
        } else {
            if (value.size < 10) {
                value.add(path)
            }
        }

        _countSelectedImages.value = value.size
    }

    /**
     * The incoming list replaces the current one only when the current list is unset or empty.
     * Either way, the count is published from whatever list remains.
     */
    fun setSelectedImages(list: ArrayList<String>) {
        if (_listAttaches.value != null) {
            if (_listAttaches.value!!.isEmpty()) _listAttaches.value = list
        } else {
            _listAttaches.value = list
        }
        _countSelectedImages.value = _listAttaches.value!!.size
    }


    override fun onResume() {
    }
}
