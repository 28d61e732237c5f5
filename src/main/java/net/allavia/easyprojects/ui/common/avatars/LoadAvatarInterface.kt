package net.allavia.easyprojects.ui.common.avatars

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import net.allavia.easyprojects.R
import net.allavia.easyprojects.utils.GlideUtils

interface LoadAvatarInterface {

    fun loadUserAvatar(
        imageView: ImageView,
        id: Int?,
        nameUser: String?,
        urlAvatar: String?,
        isTeam: Boolean = false
    ) {
        val drawableUser: Drawable
        // Se tiver nome cadastrado, então monta ícone dinâmico
        drawableUser = if (nameUser != null && nameUser.isNotEmpty() && id != null && id != -1) {
            // The prefix keeps a team and a user with the same id apart: "team_7" and "user_7"
            // hash differently, so they can get different colors.
            getDrawableUser((if (isTeam) "team_" else "user_") + id.toString(), nameUser)
        } else {
            // Used when the name or id is missing; the id -1 counts as missing.
            imageView.context.getDrawable(R.drawable.ic_default_avatar)!!
        }
        // Brinda imagem de perfil se cadastrada, senão, brinda o ícone dinâmico/default
        if (urlAvatar != null && urlAvatar.isNotEmpty() && urlAvatar != "Empty avatar" && id != null && id != -1 && !isTeam) {
            // Se tiver imagem de perfil cadastrada, então carrega imagem
            val glideUrl = GlideUtils.getInstance().getAvatarUrl(id)

            // The load URL comes only from the id, so the signature ties the cached bitmap to
            // urlAvatar. A changed avatar value then skips the old cache entry. On failure the
            // initials drawable is shown.
            val options: RequestOptions = RequestOptions()
                .override(100, 100)
                .dontAnimate()
                .signature(ObjectKey(urlAvatar))
                .placeholder(imageView.context.getDrawable(R.drawable.ic_default_avatar))
                .circleCrop()
                .error(drawableUser)
            Glide.with(imageView.context)
                .asBitmap()
                .load(glideUrl)
                .apply(options)
                .into(imageView)


        } else {
            // Teams always end here and never load a remote image.
            imageView.setImageDrawable(drawableUser)
        }
    }

    // Create InitalLetter drawableUser
    private fun getDrawableUser(normalizedLetter: String, userName: String): TextDrawable {
        // Devolve drawable do userName para usar em caso de erro (caso Avatar) ou em vez de avatar
        val b =
            TextDrawable.builder()
                .beginConfig()
                .toUpperCase()
                .endConfig()
                .round()
        return b.build(userName, ColorGenerator.MATERIAL.getColor(normalizedLetter))

    }
}
