package app.json2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.json.JsonArray;
import app.json.JsonObject;

/**
 * Base model with JSON serialisation abilities.
 * Supports also conversion for JSON array.
 */
public abstract class JsonModel {

    /**
     * reset() is overridable and runs here before subclass field initialisers, so any initialised
     * subclass field is set again after reset().
     */
    public JsonModel() {
        reset();
    }

    /**
     * Order matters: reset() first sets defaults, so fromJson starts from them even when the given
     * object is null or partial.
     */
    public JsonModel(@Nullable JsonObject jsonObject) {
        this();
        fromJson(jsonObject);
    }

    /**
     * Constructs a list of provided object type (if can be empty if provided JsonArray is empty)
     * @param type the class used to create models
     * @param jsonArray the array to parse
     * @return a list of created JsonModels
     */
    @NonNull
    public static List<? extends JsonModel> fromJsonArray(
            @NonNull Class<? extends JsonModel> type,
            @Nullable JsonArray jsonArray) {

        // A null or empty array gives an empty list.
        List<JsonModel> list = new ArrayList<>();
        if (jsonArray != null) {
            for (Object jv : jsonArray) {
                try {
                    // The type needs an accessible no-argument constructor, which also calls
                    // reset(); instantiation failures become IllegalArgumentException.
                    JsonModel model = type.newInstance();
                    // Items that are not JsonObject throw ClassCastException, which is not caught
                    // here.
                    model.fromJson((JsonObject) jv);
                    list.add(model);
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalArgumentException(
                            "fromJsonArray: Can not intialize: " + type.getSimpleName(), e);
                }
            }
        }
        return list;
    }

    // OVERRIDDEN METHODS

    /**
     * Update model properties by values from given definition. You need also ensure that after
     * creating model instance (new JsonModel()), following method is called (we can not ensure that
     * inside class).
     *
     * @param jsonObject definition to read
     */
    public abstract void fromJson(@Nullable JsonObject jsonObject);

    /**
     * Populate all class variables to default value.
     */
    public abstract void reset();

    /**
     * Create JSON representation of instance.
     *
     * @return valid JSON instance
     */
    @NonNull
    public abstract JsonObject toJson();

    // PUBLIC METHODS

    /**
     * Converts supplied list of models to JSON array.
     *
     * @param list list of models to convert
     * @return converted array
     */
    @NonNull
    public JsonArray toJsonArray(@NonNull List<? extends JsonModel> list) {
        JsonArray ja = new JsonArray();
        // Null entries are skipped, so the array can be shorter than the list.
        for (JsonModel jm : list) {
            if (jm != null) {
                ja.add(jm.toJson());
            }
        }
        return ja;
    }
}
