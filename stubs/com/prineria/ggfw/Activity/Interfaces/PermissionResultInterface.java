/*
 * Stand-in for the permission callback of the app maker's ggfw framework (not served by any
 * registry): the answer to one run-time permission request.
 */
package com.prineria.ggfw.Activity.Interfaces;

public interface PermissionResultInterface {
    void permissionGranted();

    void permissionDenied();
}
