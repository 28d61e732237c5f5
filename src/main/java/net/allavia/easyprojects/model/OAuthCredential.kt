/*
 * Holds login form fields; client id and grant type default to fixed values.
 */
package net.allavia.easyprojects.model

import retrofit2.http.Field

class OAuthCredential(
    @Field(value = "username")
    var username: String = "",

    @Field("password")
    var password: String = "",

    @Field("client_id")
    var client_id: String = "mobile",

    @Field("grant_type")
    var grant_type: String = "password",
)
