/*
 * Pairs a Calendar field constant with an amount, as used by NotifyDelayConfig.
 */
package de.elnonix.consent

data class Delay(val field: Int, val value: Int)
