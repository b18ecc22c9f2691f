package app.binding

import android.view.View
import androidx.fragment.app.Fragment

/**
 * reflection-free fragment.viewbinding()
 */
fun <T : androidx.viewbinding.ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    ViewBindingProperty(this, viewBindingFactory)
