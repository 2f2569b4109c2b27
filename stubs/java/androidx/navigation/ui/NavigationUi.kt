// Stand-in for navigation-ui 2.4+ (not on Maven Central): setupWithNavController for the bottom navigation bar and a Toolbar.
package androidx.navigation.ui

import android.os.Bundle
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.view.forEach
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

/** Item click navigates to the destination with the item's id; the checked item follows destination changes. */
fun NavigationBarView.setupWithNavController(navController: NavController) {
    setOnItemSelectedListener { item ->
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            .setPopUpTo(navController.graph.findStartDestination().id, inclusive = false, saveState = true)
            .build()
        try {
            navController.navigate(item.itemId, null, options)
            navController.currentDestination?.hierarchy?.any { it.id == item.itemId } == true
        } catch (e: IllegalArgumentException) {
            false
        }
    }
    onDestinationChanged(navController, this) { view, destination ->
        view.menu.forEach { item ->
            if (destination.hierarchy.any { it.id == item.itemId }) item.isChecked = true
        }
    }
}

/** Title from the destination's label, up arrow away from the start destination, navigation click navigates up. */
fun Toolbar.setupWithNavController(navController: NavController) {
    setNavigationOnClickListener { navController.navigateUp() }
    onDestinationChanged(navController, this) { toolbar, destination ->
        destination.label?.let { toolbar.title = it }
        if (destination.id == navController.graph.findStartDestination().id) {
            toolbar.navigationIcon = null
            toolbar.navigationContentDescription = null
        } else {
            toolbar.navigationIcon = DrawerArrowDrawable(toolbar.context).apply { progress = 1f }
            toolbar.setNavigationContentDescription(androidx.appcompat.R.string.abc_action_bar_up_description)
        }
    }
}

// The view is held weakly; the listener removes itself once the view is gone.
private fun <V : Any> onDestinationChanged(
    navController: NavController,
    view: V,
    update: (V, NavDestination) -> Unit
) {
    val viewRef = WeakReference(view)
    navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
            val current = viewRef.get()
            if (current == null) controller.removeOnDestinationChangedListener(this)
            else update(current, destination)
        }
    })
}
