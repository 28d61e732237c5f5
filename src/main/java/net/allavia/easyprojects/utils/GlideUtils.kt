/*
 * Builds authenticated Glide requests for user avatars from a process-wide singleton. The base URL
 * and Authorization value are read lazily on the first getAvatarUrl call and then kept, so clear
 * drops the instance to make the next getInstance read them again.
 */
package net.allavia.easyprojects.utils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

import net.allavia.easyprojects.app.EPApplication

@Suppress("DEPRECATION")
class GlideUtils private constructor() {
    private val valueHeaderAuth by lazy { UrlUtil.getValueHeaderAuth() }
    private val validBaseUrl by lazy { UrlUtil.getValidBaseUrl() }

    fun getAvatarUrl(
        id: Int,
        size: Int = 100
    ): GlideUrl {
        // For id 42 and the default size this appends api/v1/users/42/avatar?size=100 straight
        // after the base URL, with no separator added.
        val result = StringBuilder(validBaseUrl)
            .append("api/v1/users/")
            .append(id)
            .append("/avatar?size=")
            .append(size)

        return GlideUrl(
            result.toString(),
            LazyHeaders.Builder().addHeader("Authorization", valueHeaderAuth).build()
        )
    }

    companion object {
        @Volatile
        private var instance: GlideUtils? = null

        fun getInstance(): GlideUtils {
            synchronized(GlideUtils::class.java) {
                if (instance == null) instance = GlideUtils()
            }
            return instance!!
        }

        fun clear() {
            Thread(Runnable { Glide.get(EPApplication.getInstance()).clearDiskCache() }).start()
            instance = null
        }
    }
}
