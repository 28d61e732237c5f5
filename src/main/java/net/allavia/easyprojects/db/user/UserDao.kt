/*
 * Builds the current user on every read of currentUser. The user_id preference selects a User row,
 * and only when that row exists does the role_id preference select the Role attached to it.
 */
package net.allavia.easyprojects.db.user

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Role
import net.allavia.easyprojects.model.User

class UserDao {

    companion object {

        val currentUser: User?
            get() {
                // A missing user_id defaults to 0 and is passed to the lookup as a String key.
                val userId = EPApplication.getInstance().appPreferences!!.getInt("user_id", 0).toString()
                val user: User? = EPApplication.getInstance().helper!!.userDao!!.queryForId(userId)
                if (user != null) {
                    /* We set the role */
                    val roleId = EPApplication.getInstance().appPreferences!!.getInt("role_id", -1)
                    val role: Role? = EPApplication.getInstance().helper!!.roleDao!!.queryForId(roleId.toLong())
                    user.role = role
                }
                return user
            }

    }

}
