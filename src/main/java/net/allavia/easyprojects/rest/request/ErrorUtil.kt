package net.allavia.easyprojects.rest.request

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication

/**
 * Ready-made error pairs (code, text) for the popups. The texts are read when the pair is asked
 * for, so they follow the current locale.
 */
object ErrorUtil {

    val pairErrorNoInternet: Pair<Int, String>
        get() = pairError(0, getString(R.string.no_internet))

    /**
     * A redirect from the account or sign-in request: the address does not lead to an account.
     */
    val pairError302: Pair<Int, String>
        get() = pairError(302, getString(R.string.error_check_company_url))

    val pairError401: Pair<Int, String>
        get() = pairError(401, getString(R.string.something_wrong))

    /**
     * The hosted company alias failed validation; the 777 code makes the popup show the pattern.
     */
    val pairErrorInvalidCompanyAlias777: Pair<Int, String>
        get() = pairError(777, getString(R.string.error_check_company_alias))

    /**
     * A null message (an exception without one) becomes "".
     */
    fun pairError(code: Int, message: String?): Pair<Int, String> = Pair(code, message.orEmpty())

    fun pairErrorMsg(message: String?): Pair<Int, String> = pairError(0, message)

    private fun getString(resId: Int): String = EPApplication.getInstance().getString(resId)
}
