package net.allavia.easyprojects.rest.request

import com.google.gson.JsonParser
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import retrofit2.HttpException
import retrofit2.Response

/**
 * Turns a failed HTTP response into (code, text). The text is the "Message" of a JSON error body;
 * without one it is the status line's reason phrase, which may be empty.
 */
class ErrorHandler {

    companion object {

        fun getMessage(exception: HttpException): Pair<Int, String> = getMessage(exception.response())

        fun getMessage(response: Response<*>?): Pair<Int, String> {
            if (response == null)
                return ErrorUtil.pairErrorMsg(EPApplication.getInstance().getString(R.string.something_wrong))
            return Pair(response.code(), readMessage(response) ?: response.message() ?: "")
        }

        private fun readMessage(response: Response<*>): String? {
            return try {
                val body = response.errorBody()?.string()
                if (body.isNullOrBlank()) return null
                val json = JsonParser.parseString(body)
                if (!json.isJsonObject) return null
                val jsonObject = json.asJsonObject
                val message = jsonObject.get("Message") ?: jsonObject.get("message")
                if (message != null && message.isJsonPrimitive) message.asString else null
            } catch (e: Exception) {
                null
            }
        }
    }
}
