/*
 * Opens sign-in and sign-out pages in a Custom Tab when a supporting browser package is found and
 * in WebViewActivity when none is. An instance binds to that browser's Custom Tabs service, and
 * the connected client and its session are held in companion fields. The static signIn and signOut
 * can therefore warm up the browser and prefetch the URL through whichever client the last bound
 * instance received. Without a binding they still launch the page, only without prefetching;
 * unbinding clears the shared client and session.
 */
package net.allavia.easyprojects.sso.customTab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import net.allavia.easyprojects.R
import net.allavia.easyprojects.activity.webView.WebViewActivity
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.sso.UrlSSOHelper

class CustomTabHelper : ServiceConnectionCallback {

    /**
     * Non-null only between a bind and the matching unbind; unbindCustomTabsService uses it to
     * tell whether there is anything to release.
     */
    private var mConnection: CustomTabsServiceConnection? = null
    private var mConnectionCallback: ConnectionCallback? = null

    interface ConnectionCallback {

        /**
         * Called when the service is connected.
         */
        fun onCustomTabsConnected()

        /**
         * Called when the service is disconnected.
         */
        fun onCustomTabsDisconnected()
    }

    /**
     * Also clears the static client and session, so the static sign-in helpers stop prefetching
     * through a connection that has been released.
     */
    fun unbindCustomTabsService(activity: Activity) {
        if (mConnection == null) return
        activity.unbindService(mConnection!!)
        mClient = null
        mCustomTabsSession = null
        mConnection = null
    }

    fun setConnectionCallback(connectionCallback: ConnectionCallback) {
        mConnectionCallback = connectionCallback
    }

    fun bindCustomTabsService(context: Context) {
        // The client is static, so a connection made through any instance skips binding again.
        if (mClient != null) return

        // No browser supports Custom Tabs, so there is nothing to bind; sign-in will use the
        // WebView instead.
        PackageCustomTabsHelper.getPackageNameToUse(context) ?: return

        mConnection = ServiceConnection(this)

        CustomTabsClient.bindCustomTabsService(context, PackageCustomTabsHelper.getPackageTab(context), mConnection!!)
    }

    override fun onServiceConnected(client: CustomTabsClient) {
        mClient = client
        // Warming up lets the browser initialize before the first URL is launched; 0 is the flags
        // value.
        mClient!!.warmup(0L)

        if (mConnectionCallback != null) mConnectionCallback!!.onCustomTabsConnected()
    }

    override fun onServiceDisconnected() {
        mClient = null
        mCustomTabsSession = null

        if (mConnectionCallback != null) mConnectionCallback!!.onCustomTabsDisconnected()
    }

    companion object {
        /**
         * signOut starts both of its screens for a result with this code, so the calling activity
         * can match it in onActivityResult.
         */
        const val CHROME_CUSTOM_TAB_REQUEST_CODE = 9

        private var mClient: CustomTabsClient? = null
        private var mCustomTabsSession: CustomTabsSession? = null

        fun signIn(activity: Activity) {
            val context = EPApplication.getInstance().applicationContext
            val packageName = PackageCustomTabsHelper.getPackageNameToUse(context)
            val requestUri = UrlSSOHelper.buildAuthorizationUrl()

            if (packageName == null) {
                // Started from the application context, which is why openWebView adds
                // FLAG_ACTIVITY_NEW_TASK.
                openWebView(context, requestUri)
            } else {
                prefetchContent(requestUri)
                val customTabsIntent = getCustomTabsIntent()
                customTabsIntent.intent.data = requestUri
                // Pins the chosen browser package so the system does not show a chooser.
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(activity, requestUri)
            }
        }

        /**
         * Both branches use startActivityForResult, so the activity gets a result with
         * CHROME_CUSTOM_TAB_REQUEST_CODE whichever screen handled the logout.
         */
        fun signOut(activity: Activity, logoutUrl: String) {
            val context = EPApplication.getInstance().applicationContext
            val packageName = PackageCustomTabsHelper.getPackageNameToUse(context)
            val requestUri = UrlSSOHelper.buildLogoutUrl(logoutUrl)

            if (packageName == null) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", requestUri.toString())
                intent.data = requestUri
                activity.startActivityForResult(intent, CHROME_CUSTOM_TAB_REQUEST_CODE)
            } else {
                prefetchContent(requestUri)
                val customTabsIntent = getCustomTabsIntent()
                customTabsIntent.intent.data = requestUri
                customTabsIntent.intent.setPackage(packageName)
                // Starts the built intent directly instead of calling launchUrl so that the result
                // is delivered back.
                activity.startActivityForResult(customTabsIntent.intent, CHROME_CUSTOM_TAB_REQUEST_CODE)
            }
        }

        private fun prefetchContent(requestUri: Uri) {
            if (mClient != null) {
                mClient!!.warmup(0L)
                val session = getSession()

                // Only a hint to preload the page; the null arguments pass no extras and no other
                // likely URLs.
                session?.mayLaunchUrl(requestUri, null, null)
            }
        }

        /**
         * Creates one session per client on demand and drops it once the client is gone; the
         * result may still be null, which the builder accepts.
         */
        private fun getSession(): CustomTabsSession? {
            if (mClient == null) {
                mCustomTabsSession = null
            } else if (mCustomTabsSession == null) {
                mCustomTabsSession = mClient!!.newSession(null)
            }

            return mCustomTabsSession
        }

        private fun getCustomTabsIntent(): CustomTabsIntent {
            val builder = CustomTabsIntent.Builder(getSession())
            val context = EPApplication.getInstance().applicationContext

            val colorParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .build()

            builder.setDefaultColorSchemeParams(colorParams)

            return builder.build()
        }

        private fun openWebView(context: Context, uri: Uri) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", uri.toString())
            // The two flags are separate single bits, so adding them gives the same value as a
            // bitwise or.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun refreshToken() : Boolean {
            return UrlSSOHelper.refreshAccessToken()
        }
    }
}
