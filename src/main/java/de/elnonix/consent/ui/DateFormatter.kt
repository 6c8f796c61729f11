package de.elnonix.consent.ui

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Formats the date of the last consent change for the header.
 */
val dateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY)
