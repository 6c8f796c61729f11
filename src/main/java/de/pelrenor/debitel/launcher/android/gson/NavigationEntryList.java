package de.pelrenor.debitel.launcher.android.gson;

import de.pelrenor.debitel.launcher.android.content.entities.NavigationEntry;

import java.util.ArrayList;

/**
 * wraps a List of NavigationEntries for Gson deserialization
 */
public class NavigationEntryList extends ArrayList<NavigationEntry> {}
