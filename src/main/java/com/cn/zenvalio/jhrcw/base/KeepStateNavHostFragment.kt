package com.cn.zenvalio.jhrcw.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

/**
 * The host of the navigation graph. A screen opened above another hides it instead of replacing
 * it, so the screen below keeps its view and form state (the forms take results from the screens
 * they open, by RxBus and shared view models, and AddressFragment reloads on onHiddenChanged).
 */
class KeepStateNavHostFragment : NavHostFragment() {
    @Deprecated("the navigator of fragment destinations")
    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> =
        KeepStateNavigator(requireContext(), childFragmentManager, id)
}

@Navigator.Name("fragment")
class KeepStateNavigator(private val context: Context, private val manager: FragmentManager, private val containerId: Int) :
    FragmentNavigator(context, manager, containerId) {

    /** FragmentNavigator's own stack of destination ids, which its popBackStack() names the entries by. */
    @Suppress("UNCHECKED_CAST")
    private val backStack: java.util.ArrayDeque<Int>
        get() = FragmentNavigator::class.java.getDeclaredField("mBackStack").apply { isAccessible = true }.get(this) as java.util.ArrayDeque<Int>

    override fun navigate(destination: Destination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?): NavDestination? {
        val stack = backStack
        if (manager.isStateSaved || stack.isEmpty() || navOptions?.shouldLaunchSingleTop() == true && stack.peekLast() == destination.id)
            return super.navigate(destination, args, navOptions, navigatorExtras)
        val name = destination.className.let { if (it.startsWith(".")) context.packageName + it else it }
        val fragment = manager.fragmentFactory.instantiate(context.classLoader, name).apply { arguments = args }
        val transaction = manager.beginTransaction()
        manager.primaryNavigationFragment?.let { transaction.hide(it) }
        transaction.add(containerId, fragment).setPrimaryNavigationFragment(fragment).setReorderingAllowed(true)
            .addToBackStack("${stack.size + 1}-${destination.id}").commit()
        stack.add(destination.id)
        return destination
    }
}
