/*
 * Holds one text value read from the JSON key Description.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName

/**
 * Description Data Class.
 */

class Description {

    @SerializedName("Description")
    var description: String = ""

}
