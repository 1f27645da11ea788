// Stand-in for TedPermission (io.github.ParkSangGwon:tedpermission-normal): the callback-style
// entry point, TedPermission.create()...check().
package com.gun0912.tedpermission.normal;

import com.gun0912.tedpermission.PermissionBuilder;

/**
 * check() asks for the permissions that were set, through PermissionBuilder.checkPermissions.
 */
public class TedPermission {
    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends PermissionBuilder<Builder> {
        private Builder() {
        }

        public void check() {
            checkPermissions();
        }
    }
}
