/*
 * Holds sign-in settings read from JSON: single sign-on flags, button text and OAuth endpoints.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SignIn {
    @Expose
    @SerializedName("IsSingleSignOnEnabled") var isIsSingleSignOnEnabled = false

    @Expose
    @SerializedName("IsSingleSignOnForced") var isIsSingleSignOnForced = false

    @Expose
    @SerializedName("IsPerSessionSignInRequired") var isIsPerSessionSignInRequired = false

    // The stored value is ignored; the logout path is always the fixed one.
    @Expose
    @SerializedName("LogoutUrl") var logoutUrl = ""
    get() = "/Common/Logout?returnUrl=easy-projects://logout"

    @Expose
    @SerializedName("SingleSignOnButtonText") var singleSignOnButtonText = ""

    /**
     * Keeps the single sign-on authorize URL apart from the ordinary OAuth one below.
     */
    @Expose
    @SerializedName("OAuthSingleSignOnAuthorizeUrl") var oAuthSingleSignOnAuthorizeUrl = ""

    @Expose
    @SerializedName("OAuthAuthorizeUrl") var oAuthAuthorizeUrl = ""

    @Expose
    @SerializedName("OAuthTokenUrl") var oAuthTokenUrl = ""
}
