/*
 * Runs the first login step, where the user types a company or account address, and leaves
 * validation and screen state to LoginFirstStepViewModel. Intent extras carry the next-button text
 * and whether account info should load, and onCreate hands them to the view model. Typing, the GO
 * key and the next button feed the view model. LiveData observers then redraw the button, hint,
 * errors, loading state and dialogs, and they open the second step when asked. Tapping the switch
 * link slides the input away and back while the view model swaps the input type 200 ms later.
 */
package net.allavia.easyprojects.ui.loginFirst

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import me.zhanghai.android.materialedittext.MaterialEditText
import net.allavia.easyprojects.R
import net.allavia.easyprojects.activity.createAccount.CreateAccountActivity
import net.allavia.easyprojects.activity.loginSecond.LoginSecondStepActivity
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.databinding.ActivityLoginFirstStepBinding
import net.allavia.easyprojects.ui.common.EpAppCompatActivity
import net.allavia.easyprojects.utils.CurrentActivityUtil
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class LoginFirstStepActivity : EpAppCompatActivity() {

    companion object {
        /**
         * Intent extra keys. CHANGE_BTN_TEXT_RESULT_KEY is handed to the second step and read back
         * from its result in onActivityResult.
         */
        private const val CHANGE_BTN_TEXT_RESULT_KEY = "CHANGE_BTN_TEXT"
        private const val CUSTOM_BTN_TEXT = "CUSTOM_BTN_TEXT"
        private const val NEED_LOAD_ACCOUNT_INFO = "NEED_LOAD_ACCOUNT_INFO"

        /**
         * Both defaults pass through createIntent, so an empty text ends up as the R.string.next
         * label.
         */
        private fun startActivityWithCustomButtonText(
            textForNextButton: String = "",
            needLoadAccountInfo: Boolean = false,
            context: Context
        ) {
            context.startActivity(createIntent(textForNextButton, needLoadAccountInfo, context))
        }

        /**
         * First launch: default button label and account info loading turned on.
         */
        fun startActivityFirstTime(context: Context) {
            startActivityWithCustomButtonText("", true, context)
        }

        /**
         * Puts the same extras as createIntent with the default label, but NEW_TASK plus
         * CLEAR_TASK makes this screen the only activity in a fresh task, and the flags let a
         * non-activity context start it.
         */
        fun startActivityAfterErrorUrl(context: Context) {
            val intent = Intent(context, LoginFirstStepActivity::class.java)
            intent.putExtra(CUSTOM_BTN_TEXT, EPApplication.getInstance().getString(R.string.next))
            intent.putExtra(NEED_LOAD_ACCOUNT_INFO, true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        /**
         * Always writes both extras, which onCreate needs before it calls setData. Example:
         * createIntent("", false, ctx) stores the R.string.next text and false;
         * createIntent("Continue", true, ctx) stores "Continue" and true.
         */
        fun createIntent(
            textNextButton: String = "",
            needLoadAccountInfo: Boolean = false,
            context: Context
        ): Intent {
            val intent = Intent(context, LoginFirstStepActivity::class.java)
            val nextButtonTextValue = if (textNextButton.isEmpty()) {
                EPApplication.getInstance().getString(R.string.next)
            } else {
                textNextButton
            }
            intent.putExtra(CUSTOM_BTN_TEXT, nextButtonTextValue)
            intent.putExtra(NEED_LOAD_ACCOUNT_INFO, needLoadAccountInfo)
            return intent
        }
    }


    private lateinit var binding: ActivityLoginFirstStepBinding
    private lateinit var loginFirstStepViewModel: LoginFirstStepViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginFirstStepBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loginFirstStepViewModel = ViewModelProvider(this).get(LoginFirstStepViewModel::class.java)

        // setData runs only when both extras are present, so an intent built without them leaves
        // the view model untouched here. The !! below relies on the extra being a non-null String.
        if (intent != null && intent.hasExtra(CUSTOM_BTN_TEXT) && intent.hasExtra(
                NEED_LOAD_ACCOUNT_INFO
            )
        ) {
            val textTilTheNextStep = intent.getStringExtra(CUSTOM_BTN_TEXT)!!
            val needLoadAccountInfo = intent.getBooleanExtra(NEED_LOAD_ACCOUNT_INFO, false)
            loginFirstStepViewModel.setData(
                textTilTheNextStep,
                needLoadAccountInfo
            )
        }

        binding.btnNext.setOnClickListener { _ ->
            loginFirstStepViewModel.validate()
        }

        // The second watcher forwards the whole text after every edit. This includes text set from
        // code by the accountDataUpdateScreen observer or setCompany, so the view model sees those
        // values too.
        val loginET = binding.companyEt as MaterialEditText
        loginET.addTextChangedListener(LoginTextWatcher(loginET))
        loginET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                loginFirstStepViewModel.inputTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The GO key clicks the button, so the keyboard and the button share one validate path.
        binding.companyEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                binding.btnNext.performClick()
                return@setOnEditorActionListener true
            }

            false
        }

        // Input is disabled while the slide runs. The 200 ms delay matches the fade-out length, so
        // the input type changes once the layout has faded, and typing is allowed again only after
        // that. A null isInHouseInputType counts as false for the slide direction.
        binding.changeUrl.setOnClickListener { _ ->
            binding.companyEt.isEnabled = false
            slideAnimation(
                binding.companyLayout,
                loginFirstStepViewModel.isInHouseInputType.value ?: false
            )
            Handler(Looper.getMainLooper()).postDelayed({
                loginFirstStepViewModel.changeInputType()
                binding.companyEt.isEnabled = true
            }, 200)
        }

        binding.createAccount.setOnClickListener { view ->
            val intent = Intent(view.context, CreateAccountActivity::class.java)
            startActivity(intent)
        }

        // Posted so the scroll happens after the first layout pass, when the scroll view knows its
        // content height.
        binding.scrollView.post {
            binding.scrollView.pageScroll(ScrollView.FOCUS_DOWN)
        }

        // Opening the keyboard shrinks the visible area, so the view scrolls to the bottom again
        // after that layout.
        KeyboardVisibilityEvent.registerEventListener(this) { isOpen ->
            if (isOpen) {
                binding.scrollView.post {
                    binding.scrollView.pageScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }

        loginFirstStepViewModel.textNextButton.observe(this) { textNextButton ->
            binding.btnNext.text = textNextButton ?: ""
        }

        // LiveData hands its last value to a new observer, so true can arrive again, for example
        // after the activity is recreated. The class-name check stops a second copy of the second
        // step from opening on top of itself.
        loginFirstStepViewModel.isShowLoginSecondStep.observe(this) { show ->
            if (show == true) {
                if (!CurrentActivityUtil.isCurrentActivity(CurrentActivityUtil.formatSecondClassName())) {
                    LoginSecondStepActivity.startLoginSecondStepActivityFromFirstStep(
                        this,
                        CHANGE_BTN_TEXT_RESULT_KEY
                    )
                }
            }
        }

        // A null state is ignored. After setText the cursor goes to the end of the new text. The
        // input suffix is turned off for in-house accounts.
        loginFirstStepViewModel.accountDataUpdateScreen.observe(this) { accountDataUpdateScreen ->
            accountDataUpdateScreen?.let {
                binding.companyLayout.hint = it.hint
                binding.changeUrl.text = it.switchText
                binding.companyEt.setText(it.inputText)
                it.inputText?.let { text ->
                    binding.companyEt.setSelection(text.length)
                }
                binding.companyEt.setSuffixEnabled(!it.isAccountInHouse)
                binding.tvTypeTextAccount.text = it.accountTypeText
            }
        }

        loginFirstStepViewModel.isLoading.observe(this) {
            if (it == true) {
                binding.btnNext.showLoading()
            } else {
                binding.btnNext.hideLoading()
            }
        }

        // A null error becomes an empty string and goes to setError.
        loginFirstStepViewModel.errorCompany.observe(this) { errorCompany ->
            binding.companyLayout.setError(errorCompany ?: "")
        }

        // An image of -1 means the dialog has no image.
        loginFirstStepViewModel.errorDialog.observe(this) { errorDialogObject ->
            if (errorDialogObject != null) {
                showError(
                    errorDialogObject.textTitle,
                    errorDialogObject.textMessage,
                    errorDialogObject.image
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loginFirstStepViewModel.onResume()
    }

    /**
     * Setting the text fires both text watchers, so the view model receives the company as if it
     * had been typed. The cursor is then moved to the end.
     */
    fun setCompany(company: String) {
        binding.companyEt.setText(company)
        binding.companyEt.setSelection(company.length)
    }

    /**
     * An image other than -1 selects dialog_with_image, which shows only the message and the image
     * and ignores textTitle. Otherwise the plain dialog layout shows both title and message. Both
     * layouts hide Cancel and dismiss on OK. The dialog is created before its views are filled,
     * which works because builder.setView holds the same inflated view.
     */
    private fun showError(textTitle: String, textMessage: String, image: Int) {
        val builder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = layoutInflater

        if (image != -1) {
            val dialogView = inflater.inflate(R.layout.dialog_with_image, null)
            builder.setView(dialogView)
            val alertDialog = builder.create()

            dialogView?.findViewById<TextView>(R.id.tvText)?.text = textMessage
            dialogView?.findViewById<ImageView>(R.id.imageView)?.setImageResource(image)
            dialogView?.findViewById<Button>(R.id.btnCancel)?.visibility =
                View.GONE
            dialogView?.findViewById<Button>(R.id.btnOk)?.setOnClickListener {
                alertDialog.dismiss()
            }
            alertDialog.show()
        } else {
            val dialogLayout = inflater.inflate(R.layout.dialog, null)
            builder.setView(dialogLayout)
            val alertDialog = builder.create()

            dialogLayout?.findViewById<TextView>(R.id.tvTitle)?.text = textTitle
            dialogLayout?.findViewById<TextView>(R.id.tvText)?.text =
                textMessage

            dialogLayout?.findViewById<Button>(R.id.btnCancel)?.visibility =
                View.GONE

            dialogLayout?.findViewById<Button>(R.id.btnOk)?.setOnClickListener {
                alertDialog.dismiss()
            }
            alertDialog.show()
        }
    }

    /**
     * The button label changes only when the result is RESULT_OK, the request code is 3 and the
     * returned data has the CHANGE_BTN_TEXT_RESULT_KEY extra. Anything else leaves the label as it
     * is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                if (requestCode == 3) {
                    if (it.hasExtra(CHANGE_BTN_TEXT_RESULT_KEY)) {
                        val textTilTheNextStep = it.getStringExtra(CHANGE_BTN_TEXT_RESULT_KEY)!!
                        loginFirstStepViewModel.changeNextBtnRequest(textTilTheNextStep)
                    }
                }
            }
        }
    }

    /**
     * Runs in two phases. First a 200 ms fade-out moves the layout away from 0. When that ends, a
     * 150 ms decelerating fade-in brings it back from the opposite side to 0. Example with
     * distance 40 px and accountType false: out 0 → -40, in +40 → 0. With accountType true: out 0
     * → +40, in -40 → 0.
     */
    private fun slideAnimation(viewGroup: ViewGroup, accountType: Boolean) {
        val distance = this.resources.getDimensionPixelSize(R.dimen.slide_distance_y)
        val animationSet = AnimatorSet()

        val alphaAnim = ObjectAnimator.ofFloat(viewGroup, View.ALPHA, 1f, 0f)
        val transMoveAnim = ObjectAnimator.ofFloat(
            viewGroup,
            View.TRANSLATION_X,
            0f,
            if (!accountType) -distance.toFloat() else distance.toFloat()
        )

        animationSet.playTogether(alphaAnim, transMoveAnim)
        animationSet.duration = 200
        animationSet.start()

        // The listener is added after start(), yet it still catches the end, because the animation
        // ends on a later main-thread frame.
        animationSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                val animationSet = AnimatorSet()

                val alphaAnim = ObjectAnimator.ofFloat(viewGroup, View.ALPHA, 0f, 1f)
                val transMoveAnim = ObjectAnimator.ofFloat(
                    viewGroup,
                    View.TRANSLATION_X,
                    if (accountType) -distance.toFloat() else distance.toFloat(),
                    0f
                )

                animationSet.playTogether(alphaAnim, transMoveAnim)
                animationSet.interpolator = DecelerateInterpolator()
                animationSet.duration = 150
                animationSet.start()
            }
        })
    }

    /**
     * finish() runs after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
