/*
 * Small stand-in for AndPermission (com.yanzhenjie.permission), which no registry serves here; not
 * the library. Only the chain the app calls: with(context).runtime().permission(...).onGranted(...)
 * .onDenied(...).start(). start() checks the grants and answers onGranted with every asked permission
 * when all are granted, else onDenied with the ones that are not; it does not ask the user. The answer
 * comes on the main thread (posted there when start() is called from another thread, such as a
 * WebView's JavaScript bridge).
 */
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private final Context context;
    private String[] permissions = new String[0];
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public AndPermission runtime() {
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public AndPermission onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
            return;
        }
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        if (deniedList.isEmpty()) {
            if (granted != null) granted.onAction(new ArrayList<>(Arrays.asList(permissions)));
        } else if (denied != null) {
            denied.onAction(deniedList);
        }
    }
}
