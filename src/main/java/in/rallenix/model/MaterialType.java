package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An entry of the material types list.
 */
public class MaterialType implements Serializable {

    @SerializedName("material_type")
    @Expose
    private String materialType;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("_id")
    @Expose
    private String Id;

    /**
     * @return The materialType
     */
    public String getMaterialType() {
        return materialType;
    }

    /**
     * @param materialType The material_type
     */
    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    /**
     * @param code The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @param Id The _id
     */
    public void setId(String Id) {
        this.Id = Id;
    }
}
