/*
 * Builds an AppEntry from JSON in two steps. A plain Gson first binds the regular fields, then the
 * two image URLs are taken from the "icon" object, using string resources as the keys for the app
 * size and the top size.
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
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.content.entities.AppEntry;

import java.lang.reflect.Type;

public class AppEntryDeserializer implements JsonDeserializer<AppEntry> {

    /**
     * This Gson has no custom deserializers registered, so binding with it inside deserialize does
     * not call back into this class.
     */
    private final Gson gson = new GsonBuilder().create();

    @Override
    public AppEntry deserialize(final JsonElement json, final Type typeOfT,
                                final JsonDeserializationContext context) throws JsonParseException {
        final AppEntry entry = gson.fromJson(json, typeOfT);
        final JsonObject entryObj = json.getAsJsonObject();
        if (entryObj != null && entryObj.has("icon")) {
            // An "icon" value that is not a JSON object throws IllegalStateException.
            final JsonObject iconObj = entryObj.get("icon").getAsJsonObject();
            entry.imageUrl = getImageUrl(iconObj, R.string.image_size_selector_app);
            entry.bigImageUrl = getImageUrl(iconObj, R.string.image_size_selector_top);
        }
        return entry;
    }

    /**
     * Reads the key named by the string resource from the icon object. It returns "" when the
     * object is null or lacks that key, so an icon with no entry for this size gives an empty URL.
     */
    public static String getImageUrl(final JsonObject iconObject, final int selectorId) {
        final String selector = LauncherApplication.getAppContext().getString(selectorId);
        if (iconObject != null && iconObject.has(selector)) {
               return iconObject.get(selector).getAsString();
        }
        return "";
    }
}
