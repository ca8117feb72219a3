/*
 * Builds loading dialogs from the dialog_loading layout. Each public method inflates the layout,
 * may swap the spinner's drawable, wraps the view in a new Dialog and returns it without showing
 * it, so the caller must call show() and later dismiss it. The two methods differ only in the
 * style resource passed to the Dialog.
 */
package com.jalsadex.app.umobliepad.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.jalsadex.app.umobliepad.R;

import java.util.TimerTask;

public class CustomDialogFactory {
    /**
     * mContext should be an Activity context, because a Dialog window needs an activity token once
     * it is shown.
     */
    public static Dialog showLoadingDialog(Context mContext) {
        Dialog loadingDialog;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);//创建布局
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied at
        // inflation.
        View v = inflater.inflate(R.layout.dialog_loading, null);
        //设置点点转动动画
        ProgressBar loadpd = v.findViewById(R.id.pb_loading);
        // SDK_INT above LOLLIPOP_MR1 (API 22), meaning API 23 and up, gets the loading_request_2
        // drawable; older devices keep the indeterminate drawable set in the layout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            loadpd.setIndeterminateDrawable(ContextCompat.getDrawable(mContext,R.drawable.loading_request_2));
        }
        loadingDialog = new Dialog(mContext, R.style.LoadingTheme);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(v);//设置布局
        loadingDialog.setCanceledOnTouchOutside(false);//设置不能被触摸屏幕取消
        return loadingDialog;
    }


    /***
     * 展示加载中dialog
     *
     * @param mContext
     */
    public static Dialog showLoadingNutFullDialog(Context mContext) {
        Dialog loadingDialog;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);//创建布局
        View v = inflater.inflate(R.layout.dialog_loading, null);
        //设置点点转动动画
        ProgressBar loadpd = v.findViewById(R.id.pb_loading);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            loadpd.setIndeterminateDrawable(ContextCompat.getDrawable(mContext,R.drawable.loading_request_2));
        }
        // Same steps as showLoadingDialog; only the LoadingThemeNotFull style differs.
        loadingDialog = new Dialog(mContext, R.style.LoadingThemeNotFull);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(v);//设置布局
        loadingDialog.setCanceledOnTouchOutside(false);//设置不能被触摸屏幕取消
        return loadingDialog;
    }


    static TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    private static void runTimerThread(){
        timerTask.scheduledExecutionTime();
    }
}
