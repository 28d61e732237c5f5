/*
 * Chooses which browser package serves Custom Tabs and caches the choice in a static field.
 * getPackageNameToUse lists every activity that can view an http URL, keeps the packages that also
 * declare the Custom Tabs connection service and picks one: none gives null, exactly one gives
 * that package, and with several the first present of the stable, beta, dev and local Chrome
 * packages wins. getPackageTab falls back to the package of the default browser, or an empty
 * string when nothing resolves.
 */
package net.allavia.easyprojects.sso.customTab

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import net.allavia.easyprojects.app.EPApplication

class PackageCustomTabsHelper internal constructor() {

    companion object {
        /**
         * Only a non-null choice is effectively cached; after a null result the package query runs
         * again on the next call.
         */
        private var sPackageNameToUse : String? = null
        private val STABLE_PACKAGE = "com.android.chrome"
        private val BETA_PACKAGE = "com.chrome.beta"
        private val DEV_PACKAGE = "com.chrome.dev"
        private val LOCAL_PACKAGE = "com.google.android.apps.chrome"
        private val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"

        fun getPackageTab(context: Context) : String {
            return getPackageNameToUse(context) ?: getDefaultBrowser()
        }

        private fun getDefaultBrowser(): String {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
            val context = EPApplication.getInstance().applicationContext
            val resolveInfo = context.packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)

            val currentPackageName = if (resolveInfo != null && resolveInfo.activityInfo != null)
                resolveInfo.activityInfo.packageName else null

            return currentPackageName ?: ""
        }

        fun getPackageNameToUse(context: Context): String? {
            if (sPackageNameToUse != null) return sPackageNameToUse

            val pm = context.packageManager

            // Get all apps that can handle VIEW intents.
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))

            // Flags 0 return every matching activity, not only the default ones.
            val defaultViewHandlerInfo = pm.queryIntentActivities(activityIntent, 0)

            // Keep the ones that support Custom Tabs.
            val packagesSupportingCustomTabs = mutableListOf<String>()
            for (info in defaultViewHandlerInfo) {
                val serviceIntent = Intent()
                serviceIntent.action = ACTION_CUSTOM_TABS_CONNECTION
                serviceIntent.setPackage(info.activityInfo.packageName)
                // A non-null result means the package declares the Custom Tabs connection service.
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                }
            }


            when {

                // If several packages qualify but none is listed below, no branch matches and the
                // value stays null; for example, two other browsers give null and sign-in falls
                // back to the WebView.
                packagesSupportingCustomTabs.isEmpty() -> sPackageNameToUse = null
                packagesSupportingCustomTabs.size == 1 -> sPackageNameToUse = packagesSupportingCustomTabs[0]
                packagesSupportingCustomTabs.contains(STABLE_PACKAGE) -> sPackageNameToUse = STABLE_PACKAGE
                packagesSupportingCustomTabs.contains(BETA_PACKAGE) -> sPackageNameToUse = BETA_PACKAGE
                packagesSupportingCustomTabs.contains(DEV_PACKAGE) -> sPackageNameToUse = DEV_PACKAGE
                packagesSupportingCustomTabs.contains(LOCAL_PACKAGE) -> sPackageNameToUse = LOCAL_PACKAGE
            }
            return sPackageNameToUse
        }
    }
}
