/*
 * Builds centered and bottom-anchored dialogs for activities that extend this class. Each dialog
 * comes from an inflated layout whose views are filled in and wired before the Dialog is shown or
 * returned. The centered dialogs all go through a showRoundDialog overload, which applies
 * my_dialog_style, sets the content view and then fixes the window size. The bottom sheets set
 * full screen width, a height cap, bottom gravity and a window animation themselves. Button
 * handlers either cancel the dialog or hand it to a listener, which then owns closing it;
 * showEditDialog, showCustomDialog and showDialog show their dialog, while the update, account and
 * share dialogs are returned unshown.
 */
package com.jalsadex.app.umobliepad.base

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.adapter.AccountListAdapter
import com.jalsadex.app.umobliepad.entity.AccountInfo
import com.jalsadex.app.umobliepad.listener.OnCancelListener
import com.jalsadex.app.umobliepad.listener.OnEditListener
import com.jalsadex.app.umobliepad.listener.OnOkListener
import com.jalsadex.app.umobliepad.listener.OnSelectAccount
import com.jalsadex.app.umobliepad.utils.ScreenUtils

/**
 * Holds no state: every helper inflates a fresh layout and builds a new Dialog on each call, so
 * calling one twice produces two independent dialogs.
 */
abstract class DialogActivity : BaseActivity() {

    /**
     * 编辑地址
     */
    fun showEditDialog(content: String, leftBtn: String, rightBtn: String, onEditListener: OnEditListener) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_change_url, null)
        view.findViewById<EditText>(R.id.edt_change_url).setText(content)
        view.findViewById<Button>(R.id.btn_edit_left).text = leftBtn
        view.findViewById<Button>(R.id.btn_edit_right).text = rightBtn
        // The dialog gets the fixed size of the single-argument showRoundDialog, and outside
        // touches are ignored so a stray tap cannot discard the typed text.
        val dialog = showRoundDialog(view)
        dialog.setCanceledOnTouchOutside(false)
        // Places the cursor after the preset text; this must follow setText, since the index
        // content.length only fits once the field holds that content.
        view.findViewById<EditText>(R.id.edt_change_url).setSelection(content.length)
        view.findViewById<Button>(R.id.btn_edit_left).setOnClickListener { dialog.cancel() }
        // The confirm button does not close the dialog itself: the listener gets the dialog plus
        // the field's current text (an empty string when the text is null) and must dismiss it
        // when done.
        view.findViewById<Button>(R.id.btn_edit_right).setOnClickListener {
            if (onEditListener != null)
                onEditListener.setOnEdit(dialog, if (view.findViewById<EditText>(R.id.edt_change_url).text == null) "" else view.findViewById<EditText>(R.id.edt_change_url).text.toString())
            else
                dialog.cancel()
        }
        dialog.show()
    }

    /**
     * 显示弹窗
     */
    fun showCustomDialog(title: String, leftBtn: String, rightBtn: String, onClickOkListener: OnOkListener) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_adjust_app, null)
        view.findViewById<TextView>(R.id.tv_dialog_title).text = title
        view.findViewById<Button>(R.id.btn_dialog_left).text = leftBtn
        view.findViewById<Button>(R.id.btn_dialog_right).text = rightBtn
        val dialog = showRoundDialog(view)
        dialog.setCanceledOnTouchOutside(false)
        view.findViewById<Button>(R.id.btn_dialog_left).setOnClickListener { dialog.cancel() }
        // As in showEditDialog, the right button leaves closing to the OnOkListener, which
        // receives the dialog; only the left button cancels here.
        view.findViewById<Button>(R.id.btn_dialog_right).setOnClickListener {
            if (onClickOkListener != null)
                onClickOkListener.setOnOk(dialog)
            else
                dialog.cancel()

        }

        dialog.show()
    }

    /**
     * 显示弹窗
     */
    fun showDialog(title: String, leftBtn: String, rightBtn: String): Dialog {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_adjust_app, null)
        view.findViewById<TextView>(R.id.tv_dialog_title).text = title
        view.findViewById<Button>(R.id.btn_dialog_left).text = leftBtn
        view.findViewById<Button>(R.id.btn_dialog_right).text = rightBtn
        // No click handlers are attached, so both buttons do nothing until the caller wires them
        // through the returned, already showing Dialog.
        val dialog = showRoundDialog(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    /**
     * 更新提示
     */
    fun showUpdateApkDialog(title: String, info: String, feature: String, isForce: Boolean, onClickOkListener: OnOkListener, onCancelListener: OnCancelListener): Dialog {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_update, null)
        // getDimension already yields pixels, so the Float overload is used to apply them
        // unchanged; the Int overload would feed them to ScreenUtils.dip2px instead.
        val dialog = showRoundDialog(view, resources.getDimension(R.dimen.dp_240), resources.getDimension(R.dimen.dp_280))
        dialog.setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.tv_upgrade_title).text = title
        view.findViewById<TextView>(R.id.tv_upgrade_info).text = info
        view.findViewById<TextView>(R.id.tv_upgrade_feature).text = feature
        // Cancel notifies the listener first and then dismisses, so the callback runs while the
        // dialog is still attached.
        view.findViewById<TextView>(R.id.btn_upgrade_cancel).setOnClickListener {
            onCancelListener?.onCancel()
            dialog.dismiss()
        }
        // A forced update removes the cancel button entirely, leaving confirm as the only button,
        // and with outside touches disabled a background tap cannot skip it.
        if (isForce)
            view.findViewById<TextView>(R.id.btn_upgrade_cancel).visibility = View.GONE
        // Confirm never dismisses; the OnOkListener receives the dialog and decides whether it
        // stays open.
        view.findViewById<TextView>(R.id.btn_upgrade_confirm).setOnClickListener { onClickOkListener?.setOnOk(dialog) }
        return dialog
    }

    /**
     * Default size for centered dialogs: both dimensions come from dimen resources already in
     * pixels, truncated to Int. The content view is set before the window attributes change, and
     * the dialog is not shown here.
     */
    fun showRoundDialog(view: View): Dialog {
        val dialog = Dialog(this, R.style.my_dialog_style)
        val window = dialog.window
        dialog.setContentView(view)
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = resources.getDimension(R.dimen.dp_240).toInt()
        lp.height = resources.getDimension(R.dimen.dp_120).toInt()
        window.attributes = lp
        return dialog
    }

    /**
     * Treats width and height as Int values fed to ScreenUtils.dip2px before being applied, unlike
     * the Float overload, so showRoundDialog(view, 240, 280) and showRoundDialog(view, 240f, 280f)
     * can size the window differently.
     */
    fun showRoundDialog(view: View, width: Int, height: Int): Dialog {
        val dialog = Dialog(this, R.style.my_dialog_style)
        val window = dialog.window
        dialog.setContentView(view)
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = ScreenUtils.dip2px(this, width.toFloat())
        lp.height = ScreenUtils.dip2px(this, height.toFloat())
        window.attributes = lp
        return dialog
    }

    /**
     * Applies the given pixel sizes as they are, truncated toward zero, so 240.9f becomes 240.
     */
    fun showRoundDialog(view: View, width: Float, height: Float): Dialog {
        val dialog = Dialog(this, R.style.my_dialog_style)
        val window = dialog.window
        dialog.setContentView(view)
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = width.toInt()
        lp.height = height.toInt()
        window.attributes = lp
        return dialog
    }

    /**
     * 显示底部选中账号
     */
    fun showBottomSelectDialog(context: Context, accountInfos: List<AccountInfo>, onSelectAccount: OnSelectAccount?): Dialog {
        val dialog = Dialog(context, R.style.BottomDialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_account_manager, null)
        dialog.setContentView(contentView)
        val layoutParams = contentView.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        // Sheet height is one dp_52 row per account plus dp_50 for the rest of the sheet, capped
        // at half the screen. With dp_52 at 156 px, dp_50 at 150 px and a 1920 px screen, 3
        // accounts give 618 px, while 10 accounts give 1710 px and are cut to 960.
        var height = (accountInfos.size * resources.getDimension(R.dimen.dp_52) + resources.getDimension(R.dimen.dp_50)).toInt()
        if (height > resources.displayMetrics.heightPixels / 2)
            height = resources.displayMetrics.heightPixels / 2
        contentView.findViewById<ConstraintLayout>(R.id.layout_bottom_dialog).setMaxHeight(height)
        // The adapter works on the same list object the caller passed.
        val accountListAdapter = AccountListAdapter(R.layout.item_account_info, accountInfos)
        contentView.findViewById<RecyclerView>(R.id.rv_account_list).adapter = accountListAdapter
        // Measures the list itself within the same budget: rows times dp_52, capped at half the
        // screen minus dp_50, which leaves room for the non-list part inside the sheet cap. With
        // the numbers above, 10 accounts give 1560 px, cut to 810. The row count is read from the
        // adapter at each measure pass.
        contentView.findViewById<RecyclerView>(R.id.rv_account_list).layoutManager = object : LinearLayoutManager(context) {
            override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
                try {
                    var height = (resources.getDimension(R.dimen.dp_52) * accountListAdapter.data.size).toInt()
                    if (height > resources.displayMetrics.heightPixels / 2 - resources.getDimension(R.dimen.dp_50))
                        height = (resources.displayMetrics.heightPixels / 2 - resources.getDimension(R.dimen.dp_50)).toInt()
                    setMeasuredDimension(widthSpec, height)
                } catch (e: Exception) {
                    e.printStackTrace()
                    super.onMeasure(recycler, state, widthSpec, heightSpec)
                }

            }
        }
        // The clicked row's item is handed over together with the dialog. The sheet stays open
        // unless the OnSelectAccount closes it, and a click does nothing when the listener is
        // null.
        accountListAdapter.setOnItemClickListener { adapter, view, position ->
            onSelectAccount?.onSelect(adapter.data[position] as AccountInfo, dialog)
        }

        contentView.findViewById<TextView>(R.id.tv_close).setOnClickListener { dialog.cancel() }
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation)
        // Unlike the centered dialogs, bottom sheets close on an outside tap; the caller must
        // still call show on the returned dialog.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * 底部分享对话框
     */
    fun showShareBottom(context: Context, shareUrl: String): Dialog {
        val dialog = Dialog(context, R.style.BottomDialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_url, null)
        dialog.setContentView(contentView)
        val layoutParams = contentView.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        // The share sheet is not sized by its content; it may use at most half the screen height.
        val height = resources.displayMetrics.heightPixels / 2
        contentView.findViewById<ConstraintLayout>(R.id.layout_bottom_dialog).setMaxHeight(height)
        contentView.findViewById<Button>(R.id.btn_share_cancel).setOnClickListener {
            dialog.cancel()
        }
        contentView.findViewById<ImageButton>(R.id.ibt_copy_link).setOnClickListener {
            // Copies shareUrl to the primary clipboard as plain text under a fixed label, then
            // closes the sheet.
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.primaryClip = ClipData.newPlainText("Label", shareUrl)
            dialog.cancel()
        }
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}
