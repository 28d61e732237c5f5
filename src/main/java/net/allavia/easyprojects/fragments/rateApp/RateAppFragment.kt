/*
 * Shows a four-step app rating flow in a bottom sheet dialog and hands each user action to
 * RateAppPresenter, which calls back through the RateAppView methods to switch steps, show errors,
 * show progress or close. The fragment keeps two pieces of state, the current step and the chosen
 * mark. onCreateDialog restores them from the saved Bundle, setupDialog builds the views and
 * creates the presenter, and onResume passes both values to the presenter so it can redraw the
 * right step. The typed comment goes to the presenter on dismiss and on state saving.
 */
package net.allavia.easyprojects.fragments.rateApp

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.rateApp.MarksRateAppAdapter
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.rateApp.MarkApp

/**
 * Класс для оценки приложения
 */

class RateAppFragment : BottomSheetDialogFragment(), RateAppView {

    /**
     * Created in setupDialog, so onResume, onDismiss and onDestroy depend on setupDialog having
     * run first.
     */
    lateinit var presenter: RateAppPresenter
    /**
     * Set only by the show*StepRateApp methods, to 1 through 4, and sent to the presenter on
     * close.
     */
    private var step: Int = 1
    /**
     * Stays -1 until a mark item in the list is tapped.
     */
    private var mark: Int = -1

    /**
     * Настраиваем содержимое диалога и обработчики нажатий
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_inbox_bottom_sheet_rate_app, null)
        dialog.setContentView(contentView)
        val fragment = this
        // Runs once the sheet is laid out: setting peekHeight to the sheet's full height opens it
        // fully rather than at a partial peek, and requestLayout on the coordinator's parent
        // applies the new height.
        dialog.setOnShowListener {
            val bottomSheetLayout = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val layoutParams = bottomSheetLayout.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheetLayout)
            behavior.peekHeight = bottomSheetLayout.height
            layoutParams.parent.requestLayout()
            fragment.scrollToTopView()
        }

        presenter = RateAppPresenter(fragment)

        contentView.findViewById<ImageView>(R.id.imgvCloseRateApp).setOnClickListener {
            presenter.closeFragment(step)
        }

        // Sends the current comment text together with the mark, which is still -1 if the user
        // never picked one.
        contentView.findViewById<Button>(R.id.btnSubmit2).setOnClickListener {
            presenter.clickBySubmitComment2Step(contentView.findViewById<AppCompatEditText>(R.id.etComment2).text.toString(), mark)
        }

        contentView.findViewById<Button>(R.id.btnWelcome3).setOnClickListener {
            presenter.closeFragment(step)
        }

        contentView.findViewById<Button>(R.id.btnNo4).setOnClickListener {
            presenter.closeFragment(step)
        }

        contentView.findViewById<Button>(R.id.btnYes4).setOnClickListener {
            presenter.openPlayMarket()
        }

        val rvRateApp = contentView.findViewById<RecyclerView>(R.id.rvRateApp1)
        rvRateApp.setHasFixedSize(true)
        // Vertical scrolling is turned off here, and nested scrolling below, so the list does not
        // scroll by itself and moves with the enclosing NestedScrollView.
        val mLayoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        rvRateApp.isNestedScrollingEnabled = false;
        rvRateApp.setLayoutManager(mLayoutManager)
        ViewCompat.setNestedScrollingEnabled(rvRateApp, false)

        // The presenter gets the mark as an argument, and the field keeps it for the submit
        // button, onResume and the saved state.
        rvRateApp.adapter = MarksRateAppAdapter(object : MarksRateAppAdapter.OnItemClickListener {
            override fun onClick(mark: MarkApp) {
                presenter.clickMark(mark.mark)
                this@RateAppFragment.mark = mark.mark
            }
        })
        rvRateApp.setHasFixedSize(true)
        // Keeps up to 10 off-screen item views cached.
        rvRateApp.setItemViewCacheSize(10)
    }

    /**
     * Передаём в presenter текущее состояние фрагмента (шаг и оценку)
     */
    override fun onResume() {
        super.onResume()
        // After a restore, the values read in onCreateDialog reach the presenter here.
        presenter.setStateView(step, mark)
    }


    /**
     * Прокручиваем фрагмент к тексту с заголовком
     */
    private fun scrollToTopView() {
        // Throws if the dialog is null, as every other dialog!! access in this class does.
        dialog!!.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
    }

    /**
     * Изменяем текст заголовка на 2 шаге оценки приложения
     */
    override fun showTextFor2Step(msg: String) {
        dialog!!.findViewById<TextView>(R.id.tvRateApp2).text = msg
    }


    override fun setLastCommentUser(lastComment: String) {
        dialog!!.findViewById<TextView>(R.id.etComment2).text = lastComment
    }

    /**
     * Показываем 1 шаг оценки приложения, если входящий флаг true
     */
    override fun show1StepRateApp(isVisible: Boolean) {
        // Calling with true shows this step, sets step and calls the other three show methods with
        // false; with false they only hide their own view, so the calls do not loop. For example,
        // show3StepRateApp(true) makes step 3 and hides views 1, 2 and 4.
        dialog!!.findViewById<LinearLayout>(R.id.viewRateApp1).visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            step = 1
            show2StepRateApp(!isVisible)
            show3StepRateApp(!isVisible)
            show4StepRateApp(!isVisible)
        }
        scrollToTopView()
    }

    /**
     * Показываем 2 шаг оценки приложения, если входящий флаг true
     */
    override fun show2StepRateApp(isVisible: Boolean) {
        dialog!!.findViewById<LinearLayout>(R.id.viewRateApp2).visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            step = 2
            show1StepRateApp(!isVisible)
            show3StepRateApp(!isVisible)
            show4StepRateApp(!isVisible)
        }
        scrollToTopView()
    }

    /**
     * Показываем 3 шаг оценки приложения, если входящий флаг true
     */
    override fun show3StepRateApp(isVisible: Boolean) {
        dialog!!.findViewById<LinearLayout>(R.id.viewRateApp3).visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            step = 3
            show1StepRateApp(!isVisible)
            show2StepRateApp(!isVisible)
            show4StepRateApp(!isVisible)
        }
        scrollToTopView()
    }

    /**
     * Показываем 4 шаг оценки приложения, если входящий флаг true
     */
    override fun show4StepRateApp(isVisible: Boolean) {
        dialog!!.findViewById<LinearLayout>(R.id.viewRateApp4).visibility = if (isVisible) View.VISIBLE else View.GONE

        if (isVisible) {
            step = 4
            show1StepRateApp(!isVisible)
            show2StepRateApp(!isVisible)
            show3StepRateApp(!isVisible)
        }
        scrollToTopView()
    }

    /**
     * Показываем сообщение об ошибке на 2 шаге для комментария, если указан
     */
    override fun showErrorMsg2Step(msg: String, isVisible: Boolean){
        // The message text is set even when the view is hidden.
        dialog!!.findViewById<TextView>(R.id.tvTextError).visibility = if (isVisible) View.VISIBLE else View.GONE
        dialog!!.findViewById<TextView>(R.id.tvTextError).text = msg
    }

    /**
     * Показываем анимацию загрузки, если isVisible = true
     */
    override fun setVisibleProgress(isVisible: Boolean) {
        // Raises the progress bar to elevation 10 so it is drawn above the submit button it
        // overlaps.
        ViewCompat.setElevation(dialog!!.findViewById<View>(R.id.progress), 10F)
        dialog!!.findViewById<ProgressBar>(R.id.progress).visibility = if (isVisible) View.VISIBLE else View.GONE
        // Clears the button label while loading so the spinner is not drawn over the text, and
        // puts the inbox_submit string back afterwards.
        dialog!!.findViewById<Button>(R.id.btnSubmit2).text = if (isVisible) "" else EPApplication.getInstance().resources.getString(R.string.inbox_submit)
    }

    /**
     * Закрываем диалог
     */
    override fun closeFragment() {
        dialog?.dismiss()
    }

    /**
     * Tries the market: scheme first and, if no activity can handle it, opens the Play Store web
     * page with the same package name. In both cases it then asks the presenter to close with the
     * current step.
     */
    override fun openMarket() {
        val appPackageName = requireContext().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${appPackageName}")))
        }
        presenter.closeFragment(step)
    }

    override fun onDismiss(d: DialogInterface) {
        // Calls super and saves the comment only while the dialog still exists, so a dismiss after
        // the dialog is gone does nothing.
        dialog?.let {
            super.onDismiss(d)
            presenter.saveLastComment(dialog!!.findViewById<TextView>(R.id.etComment2).text.toString())
        }
    }

    /**
     * Сохраняем комментарий, шаг и оценку фрагмента оценки приложения
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the comment through the presenter, and step and mark in the Bundle under the keys
        // that onCreateDialog reads back.
        presenter.saveLastComment(dialog!!.findViewById<TextView>(R.id.etComment2).text.toString())
        outState.putInt(STEP, step)
        outState.putInt(MARK, mark);
        super.onSaveInstanceState(outState)
        Log.d("StateDialog", "onSaveInstanceState")
    }

    /**
     * Восстанавливаем шаг и оценку фрагмента оценки приложения
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d("StateDialog", "onCreateDialog")
        // Only a re-created fragment has a Bundle; on first creation the defaults of step 1 and
        // mark -1 stay.
        savedInstanceState?.let {
            step = it.getInt(STEP);
            mark = it.getInt(MARK);
        }

        return super.onCreateDialog(savedInstanceState);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release what it holds once the fragment itself is destroyed.
        presenter.onDestroy()
    }

    companion object {
        private const val STEP = "STEP"
        private const val MARK = "MARK"
    }

}
