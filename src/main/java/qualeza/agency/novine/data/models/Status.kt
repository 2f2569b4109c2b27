/*
 * Five fixed states, whose ordinals follow declaration order from INIT to ERROR.
 */
package qualeza.agency.novine.data.models

enum class Status { INIT, LOADING, DONE, NO_CONTENT, ERROR }
