/*
 * Built only through Builder, which starts from an empty array and stores the given one without
 * copying it.
 */
package com.renvitix.lvcheng.common.acp;

/**
 * Describe:一次权限申请要申请哪些权限
 */
public class AcpOptions {
    private final String[] permissions;

    private AcpOptions(Builder builder) {
        this.permissions = builder.permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public static class Builder {
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            // Null becomes an empty array, so getPermissions never returns null.
            this.permissions = permissions == null ? new String[0] : permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
