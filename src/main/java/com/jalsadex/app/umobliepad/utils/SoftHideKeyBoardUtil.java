/*
 * Resizes the activity's content view when the soft keyboard opens so that a web view is not
 * hidden behind it. The constructor registers a global layout listener on the first child of
 * android.R.id.content. On each layout pass, a change in the bottom of the visible window frame
 * either shrinks the child to the visible area or restores the height recorded on the first pass.
 * From the second onResume on, dealWithAndroid9Miui restores that height while the web view is
 * visible.
 */
package com.jalsadex.app.umobliepad.utils;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jalsadex.app.umobliepad.listener.MyLifeCycle;
import com.jalsadex.app.umobliepad.ui.ScrollWebView;

/**
 * 解决键盘遮挡问题的工具类
 */

public class SoftHideKeyBoardUtil implements MyLifeCycle {
	/**
	 * Stays true until the first layout pass records contentHeight, the full height restored when
	 * the keyboard hides.
	 */
	private boolean isfirst = true;
	private ScrollWebView mWebView;
	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;
	private int contentHeight;
	private int statusBarHeight;

	public static SoftHideKeyBoardUtil assistActivity(Activity activity,ScrollWebView webView) {
		return new SoftHideKeyBoardUtil(activity,webView);
	}
	/**
	 * Makes the first onResume a no-op, so only later resumes reset the height.
	 */
	private boolean isResume=true;
	private SoftHideKeyBoardUtil(Activity activity,ScrollWebView webView) {
		mWebView=webView;
		FrameLayout content =  activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				if(isfirst)
				{
					contentHeight = mChildOfContent.getHeight();//兼容华为等机型
					isfirst=false;
				}
				possiblyResizeChildOfContent();
			}
		});
		// Assigned after the listener is registered, which is fine because the listener only runs
		// on a later layout pass; the cast holds because the content parent is a FrameLayout.
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// The keyboard counts as shown when it takes more than a sixth of the root height.
			// With a 1920 px root and a visible bottom of 1100, the 820 px difference exceeds 320,
			// so the child becomes 1100 px tall, plus statusBarHeight on API 19 and above.
			if (heightDifference > (usableHeightSansKeyboard/6)) {
				if (Build.VERSION.SDK_INT >= 19) {//API 19 及以上加上状态栏高度
					frameLayoutParams.height = usableHeightSansKeyboard - heightDifference+statusBarHeight;
				}else {
					// keyboard probably just became visible
					frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
				}
			} else {
				// keyboard probably just became hidden
				frameLayoutParams.height = contentHeight;//兼容华为等机型
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// Uses the bottom edge of the visible frame rather than its height, so a top inset does
		// not reduce the value.
		return r.bottom;
	}

	//处理miui中的问题
	public void dealWithAndroid9Miui(){
		try {
			int usableHeightNow = computeUsableHeight();
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			if (usableHeightNow != usableHeightPrevious) {
				frameLayoutParams.height = contentHeight;//兼容华为等机型
				mChildOfContent.requestLayout();
				// Records the root height instead of the visible bottom, so the next layout pass
				// that sees a smaller bottom runs the resize again.
				usableHeightPrevious = usableHeightSansKeyboard;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	@Override
	public void onResume(LifecycleOwner owner) {
		if(!isResume&&mWebView!=null&&mWebView.getVisibility()== View.VISIBLE){
			dealWithAndroid9Miui();
		}
		isResume=false;
	}

	@Override
	public void onPause(LifecycleOwner owner) {
	}
}
