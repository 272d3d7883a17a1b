package com.ld.projectcore.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.ld.projectcore.R

/**
 * The menu of a comment: the author may delete it, anyone else report it ([isMine] picks which);
 * [onAction] runs when that item is tapped.
 */
class AboutCommentDialog(context: Context, private val isMine: Boolean, private val onAction: () -> Unit) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_about_comment)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val action = findViewById<TextView>(R.id.tv_comment_action)
        action.text = context.getString(if (isMine) R.string.comment_delete else R.string.comment_report)
        action.setOnClickListener {
            dismiss()
            onAction()
        }
        findViewById<TextView>(R.id.tv_comment_cancel).setOnClickListener { dismiss() }
    }
}
