/*
 * Extends User with the signed-in account's role name, email, API version and create permissions,
 * each filled by Gson from the JSON key named above its field. None of the fields added here carry
 * database annotations.
 */
package net.allavia.easyprojects.model;

import com.google.gson.annotations.SerializedName;

public class CurrentUser extends User{

    @SerializedName("RoleName")
    private String roleName;

    @SerializedName("Email")
    private String email;

    /**
     * Gson leaves a missing primitive at its default, so this reads 0 when the server omits
     * ApiVersion.
     */
    @SerializedName("ApiVersion")
    private int apiVersion;

    /**
     * Like the flag below, reads false when the key is absent, which denies the permission by
     * default.
     */
    @SerializedName("CanCreateTasks")
    private boolean canCreateTasks;

    @SerializedName("CanCreateProjects")
    private boolean canCreateProjects;

    public String getEmail() {
        return email;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public boolean isCanCreateTasks() {
        return canCreateTasks;
    }

    public boolean isCanCreateProjects() {
        return canCreateProjects;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setCanCreateTasks(boolean canCreateTasks) {
        this.canCreateTasks = canCreateTasks;
    }

    public void setCanCreateProjects(boolean canCreateProjects) {
        this.canCreateProjects = canCreateProjects;
    }
}
