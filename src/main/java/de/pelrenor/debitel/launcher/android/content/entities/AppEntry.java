package de.pelrenor.debitel.launcher.android.content.entities;

/**
 * An app of a category; the image URLs are set by AppEntryDeserializer from the "icon" object.
 */
public class AppEntry {

    public String name;
    public String description;
    public String imageUrl;
    public String bigImageUrl;
    public String storeUrl;
}
