/*
 * Aliases a boolean resource id; reading its value needs Resources.
 */
package app.ids

import qualeza.agency.novine.R

object Flags {
    const val twoPane = R.bool.is_details_mode
}
