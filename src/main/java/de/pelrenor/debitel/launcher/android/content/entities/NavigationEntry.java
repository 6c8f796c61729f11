package de.pelrenor.debitel.launcher.android.content.entities;

/**
 * A drawer entry. Gson fills it from the categories API; static entries carry a string resource
 * id as their name.
 */
public class NavigationEntry {

    public long id;
    public String name;
    public String imageUrl;
    public String continuativeUrl;

    public NavigationEntry() {
    }

    public NavigationEntry(long id, int nameResource, String continuativeUrl) {
        this.id = id;
        this.name = Integer.toString(nameResource);
        this.continuativeUrl = continuativeUrl;
    }
}
