/*
 * Gson body with subscriptions to switch on under "activate" and to switch off under "deactivate";
 * both lists start empty.
 */
package de.pelrenor.debitel.launcher.android.gson;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushalotDeActivation {

    @SerializedName("activate")
    public List<PushalotSubscription> activations = Lists.newLinkedList();

    @SerializedName("deactivate")
    public List<PushalotSubscription> deActivations = Lists.newLinkedList();

}
