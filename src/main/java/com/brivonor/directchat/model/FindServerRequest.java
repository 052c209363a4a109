/*
 * Gson request body with one identifier, written under the exact JSON key "UniqueId"; @Expose
 * matters only if Gson excludes unannotated fields.
 */
package com.brivonor.directchat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FindServerRequest implements Serializable {

    @SerializedName("UniqueId")
    @Expose
    private String UniqueId;

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }
}
