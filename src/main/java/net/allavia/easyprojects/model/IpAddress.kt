package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName

/**
 * IP Address Location
 */

@Suppress("unused")
data class IpAddress(
        @SerializedName("statusCode")
        var statusCode: String = "",
        @SerializedName("statusMessage")
        var statusMessage: String = "",
        @SerializedName("ipAddress")
        var ipAddress: String = "",
        @SerializedName("countryCode")
        var countryCode: String = "",
        @SerializedName("countryName")
        var countryName: String = "",
        @SerializedName("regionName")
        var regionName: String = "",
        @SerializedName("cityName")
        var cityName: String = "",
        @SerializedName("zipCode")
        var zipCode: String = "",
        @SerializedName("latitude")
        var latitude: String = "",
        @SerializedName("longitude")
        var longitude: String = "",
        @SerializedName("timeZone")
        var timeZone: String = "")
