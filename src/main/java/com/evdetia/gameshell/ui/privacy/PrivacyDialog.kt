/*
 * Shows a privacy page in a dialog whose buttons pass the user's choice back to that page.
 * showPage stores the page and then shows the fragment, and onCreateDialog builds the dialog from
 * the view that initializeDialog inflates and binds to the page. onActivityCreated then widens and
 * dims the window. Each button first dismisses the dialog and then calls onAccept or onReject on
 * the page.
 */
package com.evdetia.gameshell.ui.privacy

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.privacy.page.PrivacyPage
import com.evdetia.gameshell.R

/**
 * The style chooses a two-button agree/cancel layout or a single confirm layout. The page comes
 * from showPage, so it is null unless that was called. The style's default gives the no-argument
 * constructor the system uses to restore the fragment.
 */
class PrivacyDialog(private val style: PrivacyDialogStyle = PrivacyDialogStyle.Confirm) : DialogFragment() {
    companion object {
        const val TAG = "PrivacyDialog"
    }

    /**
     * Kept only in memory and not written to the fragment's saved state.
     */
    private var page: PrivacyPage? = null

    /**
     * Called from onActivityCreated, after onCreateDialog has built the dialog; if there is no
     * dialog or window, nothing changes.
     */
    private fun applyWindowStyle() {
        dialog?.window?.let { window ->
            // 移除对话框内容背后可能带有的特殊化背景
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // 宽度填满屏幕, 并让背后内容变暗
            window.attributes.apply {
                // The edited attributes are assigned back to the window so the width, flag and dim
                // values take effect.
                width = WindowManager.LayoutParams.MATCH_PARENT
                // Assigning flags replaces every earlier window flag with dim-behind alone; a
                // dimAmount of 0.5 darkens the content behind by half.
                flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                dimAmount = 0.5f
            }.also { attrs ->
                window.attributes = attrs
            }
        }
    }

    /**
     * Any exception while binding or setting up controls is logged, and the partly configured view
     * is still returned, so the dialog shows with whatever setup finished.
     */
    private fun initializeDialog(): View {
        val activity = requireActivity()

        val view = activity.layoutInflater.inflate(R.layout.n1, null)

        // 根据UI风格, 配置对话框内部控件
        try {
            // 将界面绑定到隐私声明单独的页面处理逻辑上
            page?.bind(requireActivity(), view)

            // 配置UI风格
            when (style) {
                // Hides n2 and wires two handlers: Od rejects the page and Nd accepts it.
                PrivacyDialogStyle.AgreeCancel -> {
                    view.findViewById<View>(R.id.n2)?.visibility = View.GONE

                    view.findViewById<TextView>(R.id.Od)?.also { tv ->
                        // 执行取消处理
                        tv.setOnClickListener {
                            // dismiss runs before the page callback; with a null page the dialog
                            // still closes and no callback runs.
                            dismiss()

                            // 调用隐私声明的拒绝接口
                            page?.onReject()
                        }
                    }

                    view.findViewById<TextView>(R.id.Nd)?.also { tv ->
                        // 执行确认处理
                        tv.setOnClickListener {
                            dismiss()

                            // 调用隐私声明的接受接口
                            page?.onAccept()
                        }
                    }
                }

                // Hides m2 and sets a single handler on Pd, which accepts the page.
                PrivacyDialogStyle.Confirm -> {
                    view.findViewById<View>(R.id.m2)?.visibility = View.GONE

                    view.findViewById<TextView>(R.id.Pd)?.also { tv ->
                        tv.setOnClickListener {
                            dismiss()

                            // 调用隐私声明的接受接口
                            page?.onAccept()
                        }
                    }
                }
            }

            // 更新对话框标题
            view.findViewById<TextView>(R.id.V9)?.also { tvTitle ->
                tvTitle.text = page?.getTitle() ?: ""
            }

            // 更新对话框内容
            view.findViewById<TextView>(R.id.K2)?.also { tvContent ->
                tvContent.setText(
                    page?.buildContent(),
                    TextView.BufferType.SPANNABLE
                )

                // 启动对文字内容区域超链接点击的支持
                tvContent.movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            // Logs the page to show which one failed to bind or build its content.
            Log.e(TAG, "initializeDialog: page=>[$page]", e)
        }

        return view
    }

    /**
     * The page must be set before show, because the dialog is built later from it; a page set
     * after show would not be bound.
     */
    fun showPage(page: PrivacyPage, manager: FragmentManager) {
        this.page = page

        show(manager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored by the system has lost its page, which cannot be saved, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        applyWindowStyle()
    }

    /**
     * Throws when the fragment has no activity; the builder marks the dialog not cancelable and
     * uses the inflated view as its whole content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            AlertDialog.Builder(it)
                .setCancelable(false)
                .setView(initializeDialog())
                .create()
        } ?: throw IllegalStateException("activity cannot be null!")
    }
}
