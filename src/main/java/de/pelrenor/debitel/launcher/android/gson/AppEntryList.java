package de.pelrenor.debitel.launcher.android.gson;

import de.pelrenor.debitel.launcher.android.content.entities.AppEntry;

import java.util.ArrayList;

/**
 * wraps a List of AppEntries for Gson deserialization
 */
public class AppEntryList extends ArrayList<AppEntry> {}
