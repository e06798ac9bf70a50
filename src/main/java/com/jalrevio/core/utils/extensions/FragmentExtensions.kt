/*
 * Installs a recoloured toolbar as the host activity's action bar, called from a fragment.
 */
package com.jalrevio.core.utils.extensions

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/** Makes the toolbar, in dark colours, the activity's action bar, titled with the given title. */
fun Fragment.initDarkToolbarFragment(toolbar: Toolbar, title: String) {
    toolbar.setBackgroundColor(Color.BLACK)
    toolbar.setTitleTextColor(Color.WHITE)
    // Throws if the fragment is detached or if its host is not an AppCompatActivity.
    val activity = requireActivity() as AppCompatActivity
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.title = title
}
