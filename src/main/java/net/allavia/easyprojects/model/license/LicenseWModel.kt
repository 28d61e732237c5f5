/*
 * Carries the license plan name and the PS-features flag from JSON, both as strings.
 */
package net.allavia.easyprojects.model.license

import com.google.gson.annotations.SerializedName

class LicenseWModel {
    @SerializedName("LicensePlan") var licensePlan: String? = ""
    @SerializedName("IsPSFeaturesEnabled") var isPSFeaturesEnabled: String = ""
}
