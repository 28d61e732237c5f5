/*
 * Collects sign-up details in five annotated text fields plus an unvalidated phone field, and
 * hands them to the presenter once every rule passes. Saripaar reads the field annotations: each
 * field's text watcher revalidates up to that field, and the create button validates everything.
 * The results arrive in onValidationSucceeded or onValidationFailed, which write or clear errors
 * on the enclosing TextInputLayouts. The company size field is filled from a spinner rather than
 * typed. The presenter drives the screen back through the snackbar, loading dialog, error popup
 * and navigation methods.
 */
package net.allavia.easyprojects.activity.createAccount

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.transition.TransitionManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.Email
import com.mobsandgeeks.saripaar.annotation.Min
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.mobsandgeeks.saripaar.annotation.Order
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityCreateAccountBinding
import net.allavia.easyprojects.ui.root.RootActivity
import net.allavia.easyprojects.utils.Popups
import net.allavia.easyprojects.widgets.CustomSnackbar

class CreateAccountActivity : MvpAppCompatActivity(), CreateAccountView,
    Validator.ValidationListener {

    private lateinit var binding: ActivityCreateAccountBinding

    @InjectPresenter
    lateinit var presenter: CreateAccountPresenter

    @NotEmpty(messageResId = R.string.caa_error_full_name, trim = true, sequence = 1)
    @Order(value = 1)
    private lateinit var fullName: AppCompatEditText

    @NotEmpty(messageResId = R.string.caa_error_company_name, trim = true, sequence = 1)
    @Order(value = 2)
    private lateinit var companyName: AppCompatEditText

    @Email(messageResId = R.string.caa_error_business_email, sequence = 1)
    @Order(value = 3)
    private lateinit var businessEmail: AppCompatEditText

    @NotEmpty(messageResId = R.string.caa_error_company_size, trim = true, sequence = 1)
    @Order(value = 4)
    private lateinit var companySize: AppCompatEditText

    /**
     * NotEmpty (sequence 1) is checked before Min (sequence 2), so empty text shows
     * caa_error_numbers_users, while "0" passes NotEmpty and fails Min with Min's default message,
     * since no messageResId is given.
     */
    @Min(value = 1, sequence = 2)
    @NotEmpty(messageResId = R.string.caa_error_numbers_users, trim = true, sequence = 1)
    @Order(value = 5)
    private lateinit var numberUsers: AppCompatEditText

    /**
     * Lazy, so the Validator is built on first use from a watcher or the button, after initView
     * has assigned the lateinit fields it inspects.
     */
    private val validator by lazy { initValidator() }

    /**
     * The elapsedRealtime of the last accepted create click, used by the one-second double-tap
     * guard.
     */
    private var lastClickCreate = 0L

    /**
     * Kept so the dialog can be dismissed later, including from onDestroy.
     */
    private var loadingPopup: MaterialDialog? = null

    private var errorPopup: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()
        initView()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back_black)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initView() {

        fullName = binding.fullName
        fullName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // validateTill checks fields in @Order order up to this one, so typing in a later
                // field can surface the first error among earlier, still empty fields.
                validator.validateTill(fullName)
            }
        })

        companyName = binding.companyName
        companyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validator.validateTill(companyName)
            }
        })

        businessEmail = binding.businessEmail
        businessEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validator.validateTill(businessEmail)
            }
        })

        companySize = binding.companySize
        companySize.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validator.validateTill(companySize)
            }
        })
        // The field only displays the spinner's choice: tapping it opens the spinner, and the
        // selection listener writes the chosen text back.
        companySize.setOnClickListener { binding.spinner.performClick() }

        numberUsers = binding.numberUsers
        numberUsers.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validator.validateTill(numberUsers)
            }
        })

        initSpinner()

        binding.createBtn.setOnClickListener {
            // Example: a click accepted at 5000 ms followed by one at 5600 ms gives 600 < 1000, so
            // the second is dropped; one at 6200 ms passes and resets the timestamp.
            if (SystemClock.elapsedRealtime() - lastClickCreate < 1000) {
                return@setOnClickListener
            }
            lastClickCreate = SystemClock.elapsedRealtime()
            validator.validate()
        }

        // Makes links inside the license text respond to taps.
        binding.license.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initSpinner() {
        // Entry 0 of the array acts as a hint: it is disabled, drawn grey in the drop-down, and
        // never copied into companySize.
        val spinnerItems = resources.getStringArray(R.array.array_company_size).toList()
        val adapter = object :
            ArrayAdapter<String>(
                this,
                R.layout.item_create_account_size_company,
                spinnerItems
            ) {

            override fun isEnabled(position: Int): Boolean {
                return position != 0
            }

            override fun getDropDownView(
                position: Int, convertView: View?,
                parent: ViewGroup
            ): View {
                val mView = super.getDropDownView(position, convertView, parent)
                // The cast assumes the item layout's root view is a TextView.
                val mTextView = mView as TextView
                val textColor = if (position == 0) {
                    Color.GRAY
                } else {
                    Color.BLACK
                }
                mTextView.setTextColor(textColor)
                return mView
            }
        }
        adapter.setDropDownViewResource(R.layout.item_create_account_size_company)

        binding.spinner.adapter = adapter
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {}
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Skipping position 0 also covers the selection callback a Spinner fires for its
                // initial item, so the field stays empty until a real choice is made.
                if (position > 0) {
                    val item: Any? = parent?.getItemAtPosition(position)
                    val chosenItem = item as String
                    companySize.setText(chosenItem)
                }
            }
        }
    }

    private fun initValidator(): Validator {
        return Validator(this).apply {
            // IMMEDIATE stops at the first failing rule, and it is the mode validateTill needs.
            setValidationMode(Validator.Mode.IMMEDIATE)
            setValidationListener(this@CreateAccountActivity)
        }
    }

    private fun clearErrors() {
        // Errors are shown on the TextInputLayout two parents above each EditText, so this relies
        // on that nesting in the layout.
        listOf(fullName, companyName, businessEmail, companySize, numberUsers).forEach {
            (it.parent.parent as TextInputLayout).error = null
        }
    }

    override fun onValidationSucceeded() {
        clearErrors()
        // Every value except the number of users is trimmed; the phone is read straight from the
        // binding and has no rules.
        val fullName = fullName.text.toString().trim()
        val companyName = companyName.text.toString().trim()
        val businessPhone = binding.businessPhone.text.toString().trim()
        val businessEmail = businessEmail.text.toString().trim()
        val companySize = companySize.text.toString().trim()
        val numberUsers = numberUsers.text.toString()

        // toInt relies on the Min rule having already accepted the text as a number.
        presenter.validationSucceeded(fullName, companyName, businessPhone, businessEmail, companySize, numberUsers.toInt())
    }

    override fun onValidationFailed(errors: MutableList<ValidationError>) {
        clearErrors()
        // Each ValidationError gives one view and the collated messages of its failed rules; only
        // EditText views receive a message.
        errors.forEach {
            val view = it.view
            val message = it.getCollatedErrorMessage(this)

            if (view is AppCompatEditText) {
                val layout = view.parent.parent as TextInputLayout
                with(layout) {
                    isEnabled = true
                    error = message
                }
            }
        }
    }

    // ***************************************************
    // region View implementation
    // ***************************************************

    override fun showSnackBar(message: String) {
        // Anchored to the coordinator layout, so it shows for LENGTH_LONG at the bottom of this
        // screen.
        CustomSnackbar().createSnackbar(
            this,
            binding.coordinatorLayout,
            message,
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun showHideLoadingDialog(flag: Boolean) {
        if (flag) {
            loadingPopup =
                Popups(this).getCustomProgressWithCancelPopup()
            // Offer the cancel button only once loading has taken a while
            Handler(Looper.getMainLooper()).postDelayed({
                if (loadingPopup?.isShowing == true) {
                    loadingPopup?.customView?.let { customView ->
                        val cancelBtn = customView.findViewById<Button>(R.id.cancel)
                        val mainContainer =
                            customView.findViewById<RelativeLayout>(R.id.main_container)

                        // Animates the cancel button appearing inside the dialog's container.
                        TransitionManager.beginDelayedTransition(mainContainer)
                        cancelBtn.visibility = View.VISIBLE
                        cancelBtn.setOnClickListener {
                            // Cancelling is left to the presenter rather than closing the dialog
                            // here.
                            presenter.cancelLoadingProject()
                        }
                    }
                }
            }, 3000L)
        } else {
            // Only dismisses; the reference stays set until the next show replaces it.
            loadingPopup?.dismiss()
        }
    }

    override fun showMyTasksActivity() {
        startActivity(RootActivity.createIntent(this))
        // Finishing removes this screen, so going back from the root screen does not return here.
        finish()
    }

    override fun showErrorPopup(errorPair: Pair<Int, String>) {
        errorPopup =
            Popups(this).getErrorPopup(errorPair.second)
        // The positive click is passed to the presenter instead of dismissing the popup directly.
        errorPopup?.builder?.onPositive { _, _ ->
            presenter.hideErrorPopup()
        }
    }

    override fun hideErrorPopup() {
        errorPopup?.dismiss()
    }

    // endregion

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing both dialogs here stops their windows outliving the destroyed activity.
        showHideLoadingDialog(flag = false)
        hideErrorPopup()
    }
}
