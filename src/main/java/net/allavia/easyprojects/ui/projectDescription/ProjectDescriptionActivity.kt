/*
 * Shows one project's description and keeps the screen's refresh spinner, loading state and error
 * messages in step with the ViewModel. The project id comes from the Intent built by getIntent and
 * reaches the ViewModel through its factory. onCreate must set binding before initToolbar and the
 * observers, because both use it. Each LiveData drives one part of the screen: the spinner, the
 * loading flag, a Snackbar for errors, a Toast and closing the screen when the project is not
 * found, and the description text. onResume passes through to the ViewModel, which starts the
 * first load.
 */
package net.allavia.easyprojects.ui.projectDescription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityProjectDescriptionBinding
import net.allavia.easyprojects.ui.common.EpAppCompatActivity

class ProjectDescriptionActivity : EpAppCompatActivity()
{
    private lateinit var projectDescriptionViewModel: ProjectDescriptionViewModel
    private lateinit var binding: ActivityProjectDescriptionBinding

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = ActivityProjectDescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        // Reads -1 when the extra is absent, which is also getIntent's default.
        val projectId = intent.getLongExtra(PROJECT_ID, -1)
        // ViewModelProvider keeps the same ViewModel across configuration changes, so the factory
        // runs only when none exists yet for this activity.
        projectDescriptionViewModel = ViewModelProvider(
          this,
          ProjectDescriptionViewModelFactory(projectId)
        ).get(ProjectDescriptionViewModel::class.java)

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setColorSchemeColors(
          ContextCompat.getColor(this, R.color.colorPrimary)
        )
        swipeRefreshLayout.setOnRefreshListener {
            projectDescriptionViewModel.onSwipeRefresh()
        }

        projectDescriptionViewModel.swipeRefreshVisible.observe(this)
            { swipeRefreshLayout.isRefreshing = it ?: false }

        projectDescriptionViewModel.isLoading.observe(this)
            { binding.setIsLoading(it ?: false) }

        projectDescriptionViewModel.errorMessage.observe(this) {
            binding.setIsLoading(false)
            it?.let {
                showSnackbar(binding.coordinatorLayout, it, Snackbar.LENGTH_LONG)
            }
        }

        // A missing project ends the screen rather than leaving it empty.
        projectDescriptionViewModel.notFoundException.observe(this) {
            binding.setIsLoading(false)
            it?.let {
                // Uses the application context, so the Toast can still show after finish destroys
                // the activity.
                Toast.makeText(applicationContext, it, Toast.LENGTH_LONG).show()
                finish()
            }
        }

        projectDescriptionViewModel.textDescription.observe(this) {
            // Animates the change in scrollView when the new description text is set.
            TransitionManager.beginDelayedTransition(binding.scrollView)
            binding.setTextDescription(it?: "")
        }
    }

    private fun initToolbar()
    {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onResume()
    {
        super.onResume()
        projectDescriptionViewModel.onResume()
    }

    companion object
    {
        private const val PROJECT_ID = "project_id"

        // With the default -1, the activity starts and passes -1 on to the ViewModel as the
        // project id.
        fun getIntent(context: Context, projectId: Long = -1) =
          Intent(context, ProjectDescriptionActivity::class.java).also {
              it.putExtra(PROJECT_ID, projectId)
          }
    }
}
