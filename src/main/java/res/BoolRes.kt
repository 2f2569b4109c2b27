/*
 * Gives the details mode boolean resource a short constant name.
 */
package res

import qualeza.agency.novine.R

object BoolRes {
    const val DETAILS_ENABLED = R.bool.is_details_mode
}
