/*
 * Names the check drawable as a constant.
 */
package res

import qualeza.agency.novine.R

object PlaceholderRes {
    const val CHECK_ICON = R.drawable.ic_check
}
