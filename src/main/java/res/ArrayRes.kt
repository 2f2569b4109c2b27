/*
 * Gives the contact reasons string array a short constant name.
 */
package res

import qualeza.agency.novine.R

object ArrayRes {
    const val REASONS = R.array.contact_reasons
}
