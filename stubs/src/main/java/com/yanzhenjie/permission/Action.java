/*
 * Small stand-in for AndPermission's Action (com.yanzhenjie.permission), which no registry serves
 * here; not the library. Receives the permissions a request answers with.
 */
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
