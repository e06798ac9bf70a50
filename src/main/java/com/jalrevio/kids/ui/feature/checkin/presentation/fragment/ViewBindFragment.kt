/*
 * Base fragment that binds the created view through its binding class's static bind, then runs
 * setupObservers. The binding class is found from the subclass's type argument.
 */
package com.jalrevio.kids.ui.feature.checkin.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.jalrevio.core.common.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * A screen built from its layout, whose view binding T is bound to the created view before the
 * screen's observers are set up.
 */
abstract class ViewBindFragment<T : ViewBinding>(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    lateinit var binding: T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the direct superclass is read, so a screen must extend
        // ViewBindFragment<ConcreteBinding> itself. A subclass of a screen finds a plain class
        // there, and the cast fails.
        val bindingClass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass.getMethod("bind", View::class.java).invoke(null, view) as T
        setupObservers()
    }

    abstract fun setupObservers()

    abstract fun setupViewModel(): BaseViewModel
}
