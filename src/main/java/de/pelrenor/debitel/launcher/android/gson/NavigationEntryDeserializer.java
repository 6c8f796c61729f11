/*
 * Builds a NavigationEntry from JSON the same way as app entries. A plain Gson binds the fields,
 * then the one image URL comes from the "icon" object with the navigation size key, through
 * AppEntryDeserializer.getImageUrl.
 */
package de.pelrenor.debitel.launcher.android.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.content.entities.NavigationEntry;

import java.lang.reflect.Type;

public class NavigationEntryDeserializer implements JsonDeserializer<NavigationEntry> {

    private final Gson gson = new GsonBuilder().create();

    @Override
    public NavigationEntry deserialize(final JsonElement json, final Type typeOfT,
                                final JsonDeserializationContext context) throws JsonParseException {
        final NavigationEntry entry = gson.fromJson(json, typeOfT);
        final JsonObject entryObj = json.getAsJsonObject();
        if (entryObj != null && entryObj.has("icon")) {
            final JsonObject iconObj = entryObj.get("icon").getAsJsonObject();
            // Entries without an "icon" keep whatever imageUrl the plain binding gave them.
            entry.imageUrl = AppEntryDeserializer.getImageUrl(iconObj, R.string.image_size_selector_nav);
        }
        return entry;
    }
}
