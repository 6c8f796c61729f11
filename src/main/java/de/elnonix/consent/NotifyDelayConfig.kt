package de.elnonix.consent

import java.util.Calendar

/**
 * Sets the notification frequency.
 *
 * @param allAccepted the frequency the end user should be notified
 * when all trackers got accepted (default is {@link Delay}(Calendar.YEAR, 1))
 *
 * @param partiallyAccepted the frequency the end user should be notified
 * when some trackers got accepted (default is {@link Delay}(Calendar.MONTH, 1))
 */
data class NotifyDelayConfig(
    val allAccepted: Delay = Delay(Calendar.YEAR, 1),
    val partiallyAccepted: Delay = Delay(Calendar.MONTH, 1)
)
