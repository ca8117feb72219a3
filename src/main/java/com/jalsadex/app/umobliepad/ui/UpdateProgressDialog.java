/*
 * Non-cancelable dialog that shows an update's progress bar, a percentage label and a clickable
 * status line. onCreate inflates dialog_uodate_progress and binds the three views. Until it runs,
 * on first show or create, the view fields are null and setProgress and setStateClick do nothing.
 */
package com.jalsadex.app.umobliepad.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalsadex.app.umobliepad.R;

public class UpdateProgressDialog extends Dialog {
    private ProgressBar mProgressBar;
    private TextView tvState;
    private TextView tvProgress;

    public UpdateProgressDialog(Context context) {
        super(context);
    }

    public UpdateProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpdateProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_uodate_progress);

        mProgressBar = findViewById(R.id.pb_update);
        tvState = findViewById(R.id.tv_load_state);
        tvProgress = findViewById(R.id.tv_progress);
        // Neither the back key nor an outside touch closes it, so code must call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * The value goes straight to the bar, whose maximum comes from the layout, and the label shows
     * the same number: 42 gives "42%".
     */
    public void setProgress(int progress) {
        // Only the bar is checked; tvProgress is bound in the same onCreate, so both are null or
        // both are set.
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            tvProgress.setText(progress + "%");
        }
    }

    /**
     * Sets the colour, text and click handler of the status line together; color is a colour int,
     * not a resource id.
     */
    public void setStateClick(
            View.OnClickListener onClickListener,
            String msg,int color) {
        if (tvState != null) {
            tvState.setTextColor(color);
            tvState.setText(msg);
            tvState.setOnClickListener(onClickListener);
        }
    }
}
