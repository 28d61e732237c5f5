/*
 * Shows the web page named by the launching intent's "url" extra, with a progress bar in place of
 * the WebView until loading ends. onCreate gives the extra to WebViewPresenter, which calls back
 * through WebViewView into loadURL or showInformationPopup. The popup's positive button goes back
 * through the presenter to hideInformationPopup. showProgress and showContent switch between the
 * WebView and the progress bar so only one is visible, and the inner client calls showContent when
 * a page finishes.
 */
package net.allavia.easyprojects.activity.webView

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.afollestad.materialdialogs.MaterialDialog

import net.allavia.easyprojects.R
import net.allavia.easyprojects.utils.Popups

class WebViewActivity : AppCompatActivity(), WebViewView {
    private lateinit var presenter: WebViewPresenter
    private lateinit var progressBar: ProgressBar
    private lateinit var mWebView: WebView
    private var informationPopup: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        progressBar = findViewById(R.id.progressBar)
        mWebView = findViewById(R.id.webView)
        // The client is set before any load so that onPageFinished can restore the content and
        // "easy-projects" links are caught from the first page on.
        mWebView.webViewClient = MyWebViewClient()
        mWebView.settings.javaScriptEnabled = true

        // Created only after the views are bound, because setURLLink calls loadURL or
        // showInformationPopup at once, and both touch mWebView and progressBar.
        presenter = WebViewPresenter(this)
        // With no extra, or a null value, the presenter is never called and nothing loads.
        if (intent.hasExtra("url")) {
            intent.getStringExtra("url")?.let { presenter.setURLLink(it) }
        }
    }

    override fun loadURL(url: String?) {
        showProgress()
        // A null URL shows the content straight away, since no page will finish and call
        // showContent.
        url?.let { mWebView.loadUrl(it) } ?: showContent()
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's own history and only closes the activity when
        // there is none left.
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Method for showing information popup.
     *
     * @param message is the message for show in information popup.
     */
    override fun showInformationPopup(message: String) {
        // The WebView stays hidden while the popup is up, and hideInformationPopup reverses this
        // with showContent.
        showProgress()
        informationPopup = Popups(this).getInformationPopup(message)
        // OK is routed through the presenter, which then calls hideInformationPopup here to
        // dismiss the dialog.
        informationPopup!!.builder.onPositive { _, _ -> presenter.hideInformationPopup() }
    }

    override fun hideInformationPopup() {
        // The call is null-checked because informationPopup is only set once showInformationPopup
        // has run.
        informationPopup?.dismiss()
        showContent()
    }


    // show or stop progress
    private fun showProgress() {
        hideContentView()
        showProgressIndicator()
    }

    private fun showContent() {
        showContentView()
        hideProgressIndicator()
    }


    private fun hideContentView() {
        mWebView.visibility = View.GONE
    }

    private fun showProgressIndicator() {
        progressBar.visibility = View.VISIBLE
    }


    private fun showContentView() {
        mWebView.visibility = View.VISIBLE
    }

    private fun hideProgressIndicator() {
        progressBar.visibility = View.GONE
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Asks the user before proceeding on SSL errors and hands "easy-projects" links to other apps.
     */
    private inner class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Each finished page swaps the progress bar back out for the WebView.
            showContent()
        }

        /**
         * The load waits for the user's choice: Cancel calls handler.cancel() to abort it, and OK
         * calls handler.proceed() to continue.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            val builder = AlertDialog.Builder(this@WebViewActivity)
            builder.setTitle(getString(R.string.attention))
            builder.setMessage(getString(R.string.connection_not_secure))
            builder.setNegativeButton(getString(android.R.string.cancel)) { _, _ -> handler.cancel() }
            builder.setPositiveButton(getString(android.R.string.ok)) { _, _ -> handler.proceed() }
            builder.show()
        }

        /**
         * Returning true stops the WebView from loading the URL itself, and false lets it load
         * normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("easy-projects")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view.context.startActivity(intent)
                return true
            }
            return false
        }

        /**
         * This overload takes the request form and applies the same prefix rule to its URL string.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            if (url.startsWith("easy-projects")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view.context.startActivity(intent)
                return true
            }
            return false
        }
    }
}
