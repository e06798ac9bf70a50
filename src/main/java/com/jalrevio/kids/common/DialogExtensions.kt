/*
 * Builds a new Dialog on the dialog_error_generic layout on each call, fills it from the arguments
 * and shows it at once. The button and the close control both only dismiss it.
 */
package com.jalrevio.kids.common

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.jalrevio.kids.R

/**
 * Shows an error dialog with the icon, title and text, one button that dismisses it, and a close
 * control shown or hidden by closeVisibility.
 */
fun Fragment.dialogErrorGeneric(
    @DrawableRes icon: Int,
    title: String,
    text: String = "",
    buttonText: String = getString(android.R.string.ok),
    closeVisibility: Int = View.VISIBLE
) {
    // requireContext throws when the fragment is not attached.
    val dialog = Dialog(requireContext())
    dialog.setContentView(R.layout.dialog_error_generic)
    // Each lookup uses a null-safe call, so a missing id leaves that part of the layout as it is
    // instead of throwing.
    dialog.findViewById<ImageView>(R.id.ivDialogIcon)?.setImageResource(icon)
    dialog.findViewById<TextView>(R.id.tvDialogTitle)?.text = title
    dialog.findViewById<TextView>(R.id.tvDialogText)?.text = text
    dialog.findViewById<Button>(R.id.btnDialog)?.apply {
        this.text = buttonText
        setOnClickListener { dialog.dismiss() }
    }
    dialog.findViewById<View>(R.id.ivDialogClose)?.apply {
        visibility = closeVisibility
        setOnClickListener { dialog.dismiss() }
    }
    dialog.show()
}
