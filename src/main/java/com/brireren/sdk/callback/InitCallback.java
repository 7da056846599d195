/*
 * Two-way result shared by init, PermissionHelper and ProtocolDialog.
 */
package com.brireren.sdk.callback;

public interface InitCallback {
    void onSuccess();

    void onError(String msg);
}
