/*
 * Gson model for the reply to CommonNetworkService.getUpgradeOptions: two Boolean flags, the
 * current app version string and a status string, read through getters after deserialization.
 */
package in.rallenix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpgradeOptionResponse {

    /**
     * Boolean wrappers stay null when the key is missing from the JSON, so check for null before
     * unboxing into a boolean.
     */
    @SerializedName("recommend_upgrade")
    @Expose
    private Boolean recommendUpgrade;
    @SerializedName("force_upgrade")
    @Expose
    private Boolean forceUpgrade;
    /**
     * Kept as plain text; this class does no version comparison.
     */
    @SerializedName("curr_app_version")
    @Expose
    private String currAppVersion;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The currAppVersion
     */
    public String getCurrAppVersion() {
        return currAppVersion;
    }

    /**
     * @param currAppVersion The curr_app_version
     */
    public void setCurrAppVersion(String currAppVersion) {
        this.currAppVersion = currAppVersion;
    }

    /**
     * @return The forceUpgrade
     */
    public Boolean getForceUpgrade() {
        // Returns the wrapper as stored; null means the reply had no force_upgrade key.
        return forceUpgrade;
    }

    /**
     * @param forceUpgrade The force_upgrade
     */
    public void setForceUpgrade(Boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    /**
     * @return The recommendUpgrade
     */
    public Boolean getRecommendUpgrade() {
        return recommendUpgrade;
    }

    /**
     * @param recommendUpgrade The recommend_upgrade
     */
    public void setRecommendUpgrade(Boolean recommendUpgrade) {
        this.recommendUpgrade = recommendUpgrade;
    }

}
