/*
 * Aliases an app list layout and the platform spinner item layout.
 */
package app.res

import qualeza.agency.novine.R

object LayoutIds {
    const val storiesList = R.layout.stories_list
    const val spinnerItem = android.R.layout.simple_spinner_item
}
