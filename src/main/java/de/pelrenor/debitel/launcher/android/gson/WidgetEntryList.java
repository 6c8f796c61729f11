package de.pelrenor.debitel.launcher.android.gson;

import de.pelrenor.debitel.launcher.android.content.entities.WidgetEntry;

import java.util.ArrayList;

/**
 * wraps a List of WidgetEntry for Gson
 */
public class WidgetEntryList extends ArrayList<WidgetEntry> {}
