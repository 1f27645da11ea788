// Stand-in for TedPermission (io.github.ParkSangGwon:tedpermission-base): the outcome of a check.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
