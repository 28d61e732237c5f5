package net.allavia.easyprojects.adapters.historyFeeds

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {

    // The current offset index of data you have loaded
    private var currentPage = 0
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0
    // True if we are still waiting for the last set of data to load.
    private var loading = true
    // Sets the starting page index
    private var startingPageIndex = 0

    internal var mLayoutManager: RecyclerView.LayoutManager
    /**
     * Number of items left below the last visible one at which the next page is requested.
     */
    private var visibleThreshold = 5

    constructor(layoutManager: GridLayoutManager) {
        mLayoutManager = layoutManager
        // Scaled by columns so the trigger stays about five rows away; 3 spans give 15 items.
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: LinearLayoutManager) {
        this.mLayoutManager = layoutManager
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    /**
     * Staggered grids report one last position per span, and the largest one is used. An empty
     * array gives 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {

        var lastVisibleItemPosition = 0
        val totalItemCount = mLayoutManager.itemCount

        // GridLayoutManager extends LinearLayoutManager, so its branch must stay before the Linear
        // one. Any other layout manager leaves the position at 0.
        when (mLayoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions = (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                // get maximum element within the list
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                lastVisibleItemPosition = (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lastVisibleItemPosition = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
        }

        // If the item count dropped below the previous one, the list was invalidated
        // and is reset back to its initial state.
        if (totalItemCount < previousTotalItemCount) {
            // loading is forced on only for an empty list; after a shrink to a non-empty size it
            // keeps its value.
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }

        // Loading ends only when the count grows past the recorded total. A load that adds no
        // items leaves it set, so no further page is requested until the count grows.
        if (loading && totalItemCount > previousTotalItemCount) {
            // concluded we have finished the previous load and it’s not still loading
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // If it isn’t currently loading, we check to see if we have breached the visibleThreshold
        // and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // Incremented before the call, so the first request receives startingPageIndex + 1.
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    /**
     * With loading set, no onLoadMore call happens until new items arrive after the reset.
     */
    fun resetState() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }

    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)

}
