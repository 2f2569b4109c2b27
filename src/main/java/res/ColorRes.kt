/*
 * Names the primary and secondary color resources as constants.
 */
package res

import qualeza.agency.novine.R

object ColorRes {
    const val PRIMARY = R.color.primary
    const val SECONDARY = R.color.secondary
}
