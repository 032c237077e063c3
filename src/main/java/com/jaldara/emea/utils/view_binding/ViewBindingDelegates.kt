package com.jaldara.emea.utils.view_binding

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KFunction1
import kotlin.reflect.KProperty

/**
 * Creates the binding on first read and keeps it while the fragment's view lives; a binding made
 * while a view lifecycle exists is dropped after that view is destroyed, so the next view gets a
 * new one.
 */
class FragmentViewBindingProperty<in F : Fragment, out T>(
    private val viewBinder: (F) -> T
) : ReadOnlyProperty<F, T> {

    private var binding: T? = null

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        binding?.let { return it }
        val created = viewBinder(thisRef)
        binding = created
        thisRef.viewLifecycleOwnerLiveData.value?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                // onDestroyView runs after this event and may still read the binding.
                Handler(Looper.getMainLooper()).post { binding = null }
            }
        })
        return created
    }
}

/** The binding is made by the given function, e.g. `{ XBinding.bind(it.requireView()) }`. */
fun <T> Fragment.viewBindingFragment(viewBinder: (Fragment) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty(viewBinder)

@JvmName("viewBindingFragmentTyped")
fun <F : Fragment, T> F.viewBindingFragment(viewBinder: (F) -> T): ReadOnlyProperty<F, T> =
    FragmentViewBindingProperty(viewBinder)

/** Binds the fragment's view with the binding's `bind`, e.g. `viewBindingFragment(XBinding::bind)`. */
fun <T : ViewBinding> Fragment.viewBindingFragment(bind: KFunction1<View, T>): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty { fragment: Fragment -> bind(fragment.requireView()) }

/** Binds the view the provider picks inside the fragment. */
fun <F : Fragment, T : ViewBinding> F.viewBindingFragment(
    bind: (View) -> T,
    viewProvider: (F) -> View
): ReadOnlyProperty<F, T> = FragmentViewBindingProperty { fragment: F -> bind(viewProvider(fragment)) }

/** Binds the fragment's view through the binding class's static `bind(View)`. */
inline fun <reified T : ViewBinding> Fragment.viewBindingFragment(): ReadOnlyProperty<Fragment, T> {
    val bindMethod = T::class.java.getMethod("bind", View::class.java)
    return FragmentViewBindingProperty { fragment: Fragment -> bindMethod.invoke(null, fragment.requireView()) as T }
}

/**
 * Binds the activity's content view on first read, so setContentView must have run before.
 */
fun <T : ViewBinding> ComponentActivity.viewBindingActivity(bind: (View) -> T): ReadOnlyProperty<ComponentActivity, T> =
    object : ReadOnlyProperty<ComponentActivity, T> {
        private var binding: T? = null

        override fun getValue(thisRef: ComponentActivity, property: KProperty<*>): T =
            binding ?: bind(thisRef.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
                .also { binding = it }
    }
