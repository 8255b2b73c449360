// Stand-in for the Samsung Knox SDK (stubs/knox): the outcome of a licence request.
package com.samsung.android.knox.license;

import java.util.Collections;
import java.util.List;

public class LicenseResult {
    public enum Type { ELM_ACTIVATION, KLM_ACTIVATION, KLM_DEACTIVATION, UNDEFINED }

    private final Type type;
    private final String licenseKey;
    private final boolean success;
    private final int errorCode;
    private final List<String> grantedPermissions;

    LicenseResult(Type type, String licenseKey, boolean success, int errorCode, List<String> grantedPermissions) {
        this.type = type;
        this.licenseKey = licenseKey;
        this.success = success;
        this.errorCode = errorCode;
        this.grantedPermissions = Collections.unmodifiableList(grantedPermissions);
    }

    public Type getType() {
        return type;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isActivation() {
        return type == Type.ELM_ACTIVATION || type == Type.KLM_ACTIVATION;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<String> getGrantedPermissions() {
        return grantedPermissions;
    }
}
