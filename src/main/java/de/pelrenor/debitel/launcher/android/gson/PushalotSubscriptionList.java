package de.pelrenor.debitel.launcher.android.gson;

import java.util.ArrayList;

/**
 * wraps a List of PushalotSubscriptions for Gson deserialization
 */
public class PushalotSubscriptionList extends ArrayList<PushalotSubscription> {}
