/*
 * Lists the timers from TimersViewModel and routes row actions back to the view model or to other
 * screens. LiveData observers drive the UI: the loading flag is bound, a non-empty list replaces
 * the adapter data while an empty one closes the screen, and single positions are redrawn. A
 * (task, elapsed ms) pair opens the add-time-log screen. When that screen returns a TimeLog with
 * request code 15, the view model deletes the timer of that task. onResume and onDestroy are
 * passed on to the view model.
 */
package net.allavia.easyprojects.ui.timers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityTimersBinding
import net.allavia.easyprojects.db.timer.Timer
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.timeLogs.TimeLog
import net.allavia.easyprojects.ui.addTimeLog.AddTimeLogActivity
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.ui.timers.adapter.TimerListener
import net.allavia.easyprojects.ui.timers.adapter.TimersAdapter

class TimersActivity : AppCompatActivity() {
     private lateinit var binding: ActivityTimersBinding
     private lateinit var timersViewModel: TimersViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTimersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        timersViewModel = ViewModelProvider(this).get(TimersViewModel::class.java)
        intent?.let {
            // The flag comes from the newIntent extra and is false when absent.
            timersViewModel.isFromNotification = it.getBooleanExtra("IS_FROM_NOTIFICATION", false)
        }
        initToolbar()
        val timerListener = object : TimerListener {

            override fun onAddTimerEntryClick(timer: Timer) {
                timersViewModel.addTimerEntry(timer)
            }

            override fun onResetClick(timer: Timer) {
                // The reset dialog opens only for timers that are not already reset.
                if (!timer.isReset) {
                    showResetTimerDialog(timer)
                }
            }

            override fun onPauseResumeClick(timer: Timer) {
                pauseResume(timer)
            }

            override fun onTimerClick(timer: Timer) {
                timerClick(timer)
            }
        }
        binding.rvTimers.apply {
            layoutManager = LinearLayoutManager(this@TimersActivity)
            adapter =
                TimersAdapter(timerListener)
            setHasFixedSize(true)
        }
        timersViewModel.isLoading.observe(this) { isLoading ->
            isLoading?.let { binding.setIsLoading(it) }
        }
        timersViewModel.timers.observe(this) { timers ->
            if (timers != null) {
                if (timers.isNotEmpty()) {
                    (binding.rvTimers.adapter as TimersAdapter).setTimers(timers)
                } else {
                    // An empty list means no timers remain, so the screen closes instead of
                    // showing nothing; null values are ignored.
                    finish()
                }
            }
        }
        timersViewModel.timerToUpdate.observe(this) { position ->
            if (position != null) {
                (binding.rvTimers.adapter as TimersAdapter).updateTimer(position)
            }
        }
        timersViewModel.addTimeEntry.observe(this, { taskTime ->
            taskTime?.let { addTimerEntry(it) }
        })
    }

    private fun timerClick(timer: Timer) {
        // Opens details of the timer's task, passing this class name and "timers" as the source.
        startActivity(
            ActivityDetailsActivity.newIntentShowInfoTask(
                this,
                timer.taskId.toLong(),
                this::class.java.simpleName,
                "timers"
            )
        )
    }

    private fun addTimerEntry(timerTime: Pair<Task?, Long>) {
        // Converts elapsed milliseconds to whole hours plus leftover minutes and drops the
        // seconds, e.g. 5,430,000 ms → 5430 s → 90 min → 1 h 30 min.
        val time = timerTime.second / 1000
        val minutes = time / 60
        val hours = minutes / 60
        AddTimeLogActivity.startAddTimeLogsActivityForResult(
            this,
            task = timerTime.first,
            hours = hours.toInt(),
            minutes = (minutes - hours * 60).toInt(),
            parentScreen = "timers"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with data and request code 15 is handled; the task id of the
        // returned TimeLog chooses which timer to delete.
        if (resultCode == Activity.RESULT_OK && null != data && requestCode == 15) {
            val timeLog = data.getParcelableExtra<TimeLog>("result")
            timeLog?.let {
                val taskId = it.taskId
                timersViewModel.deleteAddTimeEntryTimer(taskId)
            }
        }
    }

    private fun showResetTimerDialog(timer: Timer) {
        // An active timer is paused before the dialog appears and stays paused if the user
        // cancels.
        if (timer.isActive) {
            pauseResume(timer)
        }
        val builder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog, null)
        builder.setView(dialogView)
        val dialog: AlertDialog = builder.create()
        dialogView.findViewById<TextView>(R.id.tvTitle).text =
            resources.getString(R.string.dialog_reset_timer_title)
        dialogView.findViewById<TextView>(R.id.tvText).text =
            resources.getString(R.string.dialog_reset_timer_text)
        dialogView.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<Button>(R.id.btnOk).text = resources.getString(R.string.reset)
        dialogView.findViewById<Button>(R.id.btnOk).setOnClickListener {
            // The reset goes through the task id, not the Timer object.
            resetTimer(timer)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun resetTimer(timer: Timer) {
        timersViewModel.resetTimer(timer.taskId)
    }

    private fun pauseResume(timer: Timer) {
        timersViewModel.pauseResume(timer)
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_close)
        // The close icon acts like the back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        timersViewModel.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        timersViewModel.onDestroy()
    }

    companion object {
        /**
         * The extra key here must match the one read in onCreate.
         */
        fun newIntent(
            context: Context,
            isFromNotification: Boolean = false
        ): Intent {
            val intent = Intent(context, TimersActivity::class.java)
            intent.putExtra("IS_FROM_NOTIFICATION", isFromNotification)
            return intent
        }
    }
}
