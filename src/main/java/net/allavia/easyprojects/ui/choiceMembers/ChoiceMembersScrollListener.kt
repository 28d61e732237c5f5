package net.allavia.easyprojects.ui.choiceMembers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Listener para recuperar informacao de scroll do RecyclerView e controlar loading
 *
 * @param view RecyclerView para alteração
 * @param activity Activity para delegação
 */
class ChoiceMembersScrollListener(
    private val view: RecyclerView,
    private val activity: ChoiceMembersActivity
) : RecyclerView.OnScrollListener() {

    /**
     * Evento quando o scroll foi alterado
     *
     * @param recyclerView View do scroll
     * @param newState Novo estado do scroll
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        try {
            val currentPosition =
                (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

            // Pull-to-refresh is enabled only while item 0 is fully visible. -1, returned when no
            // item is fully visible, also enables it.
            if (currentPosition > 0) {

                activity.binding.swipeView.isEnabled = false


            } else {

                activity.binding.swipeView.isEnabled = true




                // A drag begun at the top is stopped while a refresh is still running.
                if (view.scrollState == RecyclerView.SCROLL_STATE_DRAGGING && activity.binding.swipeView.isRefreshing) {

                    view.stopScroll()

                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        activity.updateNameSection()
    }
}
