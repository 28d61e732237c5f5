package net.allavia.easyprojects.dialogs.searchProject

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding2.widget.RxTextView

import net.allavia.easyprojects.databinding.SearchProjectDialogBinding
import net.allavia.easyprojects.events.KanbanEvent

import org.greenrobot.eventbus.EventBus

/**
 * Search dialog for projects. Tapping a result in either list posts a sticky
 * KanbanChoiseNewProject event with the item's id and label, then closes the dialog.
 */
class DialogSearchProjectFragment : androidx.fragment.app.DialogFragment(), net.allavia.easyprojects.dialogs.searchProject.SearchViewInterface {
    private lateinit var presenter: net.allavia.easyprojects.dialogs.searchProject.SearchProjectsPresenter
    private val adapterSearchAllProjects: net.allavia.easyprojects.dialogs.searchProject.SearchAdapter =
        net.allavia.easyprojects.dialogs.searchProject.SearchAdapter()
    private val adapterRecent: net.allavia.easyprojects.dialogs.searchProject.RecentAdapter =
        net.allavia.easyprojects.dialogs.searchProject.RecentAdapter()
    private lateinit var binding: net.allavia.easyprojects.databinding.SearchProjectDialogBinding

    /**
     * Шаг 1. Назначаем диалоговому окну стиль.
     * Мы можем задать стиль для Диалогового окна, используя метод setStyle().
     * Этот метод принимает два аргумента: тип диалогового окна и стиль.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here in onCreate, because DialogFragment reads it later, when it
        // builds the dialog.
        setStyle(STYLE_NORMAL, net.allavia.easyprojects.R.style.SearchDialogStyle)
    }

    /**
     * Шаг 2. Надуваем разметку в onCreateView().
     * Этот метод обратного вызова вызывается, когда диалоговое окно вызывается впервые.
     * Он принимает три аргумента. Первый LayoutInflater (который будет использоваться для надувания макета),
     * второй — родительский ViewGroup (к которому будет присоединен макет) и третий — The Bundle,
     * который содержит предыдущее сохраненное состояние макета этого фрагмента.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog already exists at this point, since DialogFragment creates it before
        // onCreateView. Gravity TOP pins the window to the top of the screen.
        dialog?.window?.setGravity(Gravity.TOP)
        binding = net.allavia.easyprojects.databinding.SearchProjectDialogBinding.inflate(inflater, container, false)
        // Posted so the full-width size is applied once the view is attached to the shown window,
        // not during inflation.
        binding.root.post {
            dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
        // Created before onViewCreated, which uses the lateinit presenter right away.
        presenter = net.allavia.easyprojects.dialogs.searchProject.SearchProjectsPresenter(this)
        return binding.root
    }

    /**
     * Шаг 3. Получаем ссылки на виджет в onViewCreated().
     * Этот метод является одним из методов обратного вызова жизненного цикла фрагмента,
     * который существует для того, чтобы позволить нам инициализировать компоненты,
     * которые требуют, чтобы макет инфлятора был завершен. В нашем случае мы хотим найти
     * виджеты и подписаться на их события здесь, поэтому мы реализуем именно этот обратный вызов.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter gets its own text stream. The second subscription below only toggles the
        // clear button. RxTextView.textChanges emits the current text on subscribe, so an empty
        // field hides the button from the start.
        presenter.inputText(RxTextView.textChanges(binding.searchView))
        RxTextView.textChanges(binding.searchView)
            .subscribe { charSequence: CharSequence ->
                if (charSequence.isEmpty()) {
                    binding.clearSearch.visibility = View.GONE
                } else {
                    binding.clearSearch.visibility = View.VISIBLE
                }
            }
        // показать все проекты
        binding.rvAllProjects.layoutManager = LinearLayoutManager(context)
        binding.rvAllProjects.adapter = adapterSearchAllProjects
        // A sticky post keeps the event for subscribers that register after the dialog has closed.
        adapterSearchAllProjects.onClickSubject.subscribe { t: net.allavia.easyprojects.dialogs.searchProject.SearchItemInterface ->
            EventBus.getDefault()
                .postSticky(
                    net.allavia.easyprojects.events.KanbanEvent.KanbanChoiseNewProject(
                        t.id,
                        t.textWhileSearch
                    )
                )
            dismiss()
        }
        // недавно просмотренные
        binding.rvRecentProjects.layoutManager = LinearLayoutManager(context)
        binding.rvRecentProjects.adapter = adapterRecent
        // Same handling as the all-projects list, so a recent item and a search result lead to the
        // same event.
        adapterRecent.onClickSubject.subscribe { t: net.allavia.easyprojects.dialogs.searchProject.SearchItemInterface ->
            EventBus.getDefault()
                .postSticky(
                    net.allavia.easyprojects.events.KanbanEvent.KanbanChoiseNewProject(
                        t.id,
                        t.textWhileSearch
                    )
                )
            dismiss()
        }
        binding.toolbarSearch.setNavigationOnClickListener { v: View? -> dismiss() }
        // Setting empty text fires textChanges. That hides the clear button and sends an empty
        // query to the presenter.
        binding.clearSearch.setOnClickListener { v: View? -> binding.searchView.setText("") }
    }

    /**
     * Иногда нам может понадобиться настроить Диалоговое окно. Другие методы, которые
     * мы можем переопределить: onCreateDialog при условии, что экземпляр Диалогового окна.
     * Это помогает нам сделать некоторые дополнительные настройки, такие как удаление заголовка:
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must run before the dialog gets its content view. super.onCreateDialog has not set one
        // yet.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /**
     * Этот метод вызывается после того, как метод onCreate() Activity был завершен.
     * Здесь задаём анимацию окна диалога.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        // Changes the window attributes in place, so the animation is taken from
        // SearchDialogAnimation.
        window?.attributes?.windowAnimations = net.allavia.easyprojects.R.style.SearchDialogAnimation
    }

    /**
     * Shows the results and hides the not-found view. Recent-list visibility is left to
     * showRecentResult.
     */
    override fun showSearchResult(listSearchResult: List<net.allavia.easyprojects.dialogs.searchProject.SearchItemInterface>) {
        binding.apply {
            llAllProjects.visibility = View.VISIBLE
            notFoundView.visibility = View.GONE
        }
        adapterSearchAllProjects.apply {
            data = listSearchResult
            notifyDataSetChanged()
        }
    }

    override fun showRecentResult(listRecentResult: List<net.allavia.easyprojects.dialogs.searchProject.SearchItemInterface>, isVisible: Boolean) {
        // Recent items appear only when the presenter allows it and the query is empty. Any typed
        // text hides them.
        if (isVisible && binding.searchView.text.isEmpty()) {
            binding.llRecent.visibility = View.VISIBLE
            adapterRecent.apply {
                data = listRecentResult
                notifyDataSetChanged()
            }
        } else {
            binding.llRecent.visibility = View.GONE
        }
    }

    /**
     * Hides both lists, so only the not-found view stays visible.
     */
    override fun showNotFound() {
        binding.apply {
            llAllProjects.visibility = View.GONE
            llRecent.visibility = View.GONE
            notFoundView.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its resources when the fragment is destroyed.
        presenter.onDestroy()
    }
}
