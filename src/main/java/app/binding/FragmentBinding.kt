package app.binding

import android.view.View
import androidx.fragment.app.Fragment

/**
 * reflection-free fragment.viewbinding()
 */
fun <T : Y0.a_2> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    ViewBindingProperty(this, viewBindingFactory)
