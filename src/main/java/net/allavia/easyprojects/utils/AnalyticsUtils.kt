/*
 * Decides whether analytics should be suppressed for the account typed at login, using two saved
 * inputs from the private "LOGIN_INPUT" preferences. It returns true when neither input holds
 * text, or when either input contains any entry of the account list as a substring. Otherwise it
 * returns false.
 */
package net.allavia.easyprojects.utils

import android.content.Context

import net.allavia.easyprojects.app.EPApplication

class AnalyticsUtils {
    companion object {
        /**
         * Reads the preferences again on every call, so the answer always follows whatever was
         * last saved under these keys.
         */
        fun isAnalyticsForbid(): Boolean {
            val context = EPApplication.getInstance()
            val sharedPreferences = context.getSharedPreferences("LOGIN_INPUT", Context.MODE_PRIVATE)

            // hostedHint holds the IN_HOUSE_INPUT_TEXT value and serverHint holds the
            // HOSTED_INPUT_TEXT value. Both are checked the same way below, so this pairing does
            // not change the result.
            val hostedHint = sharedPreferences.getString("IN_HOUSE_INPUT_TEXT", "")
            val serverHint = sharedPreferences.getString("HOSTED_INPUT_TEXT", "")

            // With no saved input there is no account to check, so analytics stays forbidden.
            if (hostedHint.isNullOrEmpty()) {
                if (serverHint.isNullOrEmpty()) {
                    return true
                }
            }

            // Matching is case-sensitive substring containment. The short "eptest" entry therefore
            // matches any input containing it, such as "myeptest.example". A null input simply
            // fails its side of the check.
            return notAnalyticsAccount.firstOrNull {
                hostedHint?.contains(it) == true || serverHint?.contains(it) == true
            } != null
        }

        // Accounts for which analytics is disabled
        private val notAnalyticsAccount = arrayListOf(
            "tenant01.hosted.example", "tenant02.hosted.example", "tenant03.hosted.example", "tenant04.hosted.example", "tenant05.hosted.example", "tenant06.hosted.example", "tenant07.hosted.example", "tenant08.hosted.example",
            "tenant09.hosted.example", "tenant10.hosted.example", "tenant11.hosted.example", "tenant12.hosted.example", "tenant13.hosted.example", "tenant14.hosted.example", "tenant15.hosted.example", "tenant16.hosted.example",
            "tenant17.hosted.example", "tenant18.hosted.example", "tenant19.hosted.example", "tenant20.hosted.example", "tenant21.hosted.example", "tenant22.hosted.example", "tenant23.hosted.example", "tenant24.hosted.example", "tenant25.hosted.example", "tenant26.hosted.example", "tenant27.hosted.example", "tenant28.hosted.example", "tenant29.hosted.example", "tenant30.hosted.example", "tenant31.hosted.example", "tenant32.hosted.example", "tenant33.hosted.example",
            "tenant34.hosted.example", "tenant35.hosted.example", "tenant36.hosted.example", "tenant37.hosted.example", "tenant38.hosted.example", "tenant39.hosted.example", "tenant40.hosted.example", "tenant41.hosted.example", "tenant42.hosted.example", "tenant43.hosted.example", "tenant44.hosted.example", "tenant45.hosted.example", "tenant46.hosted.example", "tenant47.hosted.example", "tenant48.hosted.example", "tenant49.hosted.example", "tenant50.hosted.example", "tenant51.hosted.example", "tenant52.hosted.example", "tenant53.hosted.example", "tenant54.hosted.example", "tenant55.hosted.example", "tenant56.hosted.example", "tenant57.hosted.example", "tenant58.hosted.example", "tenant59.hosted.example", "tenant60.hosted.example", "tenant61.hosted.example", "tenant62.hosted.example", "tenant63.hosted.example", "tenant64.hosted.example", "tenant65.hosted.example", "tenant66.hosted.example", "tenant67.hosted.example", "tenant68.hosted.example", "tenant69.hosted.example",
            "eptest"
        )
    }
}
