/*
 * Lists the license plans by their string value. Each constant answers the two feature questions
 * with its own overrides, so adding a plan forces both answers to be stated. fromString turns a
 * plan string into its constant.
 */
package net.allavia.easyprojects.model.license

enum class LicenseWPlan(val value: String) {

    // -------------------------------------- Values -------------------------------------------- //

    LITE("Lite") {
        // Plans with PS features are MIXED_PRO, MIXED_ENTERPRISE, PS_PRO and PS_ENTERPRISE.
        override fun isPSFeaturesEnabled() = false
        override fun isTaskLevelEnabled() = false
    },
    MIXED_PRO("MixedPro") {
        override fun isPSFeaturesEnabled() = true
        override fun isTaskLevelEnabled() = false
    },
    MIXED_ENTERPRISE("MixedEnterprise") {
        override fun isPSFeaturesEnabled() = true
        override fun isTaskLevelEnabled() = false
    },
    NON_PS_PRO("NonPSPro") {
        override fun isPSFeaturesEnabled() = false
        override fun isTaskLevelEnabled() = false
    },
    NON_PS_ENTERPRISE("NonPSEnterprise") {
        override fun isPSFeaturesEnabled() = false
        override fun isTaskLevelEnabled() = false
    },
    /**
     * Task level is enabled only for PS_PRO and PS_ENTERPRISE, so in every plan task level implies
     * PS features.
     */
    PS_PRO("PSPro") {
        override fun isPSFeaturesEnabled() = true
        override fun isTaskLevelEnabled() = true
    },
    PS_ENTERPRISE("PSEnterprise") {
        override fun isPSFeaturesEnabled() = true
        override fun isTaskLevelEnabled() = true
    };

    // -------------------------------------- Methods ------------------------------------------- //

    abstract fun isTaskLevelEnabled(): Boolean
    abstract fun isPSFeaturesEnabled(): Boolean


    // -------------------------------------- Companion ----------------------------------------- //

    companion object {
        fun fromString(value: String): LicenseWPlan? {
            // The match is exact and case-sensitive. For example "PSPro" gives PS_PRO, while
            // "pspro" or an unknown value gives null.
            return values().firstOrNull { it.value == value }
        }
    }
}
