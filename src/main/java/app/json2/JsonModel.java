package app.json2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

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
    public JsonModel(@Nullable JSONObject jsonObject) {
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
    public static <T extends JsonModel> List<T> fromJsonArray(
            @NonNull Class<T> type,
            @Nullable JSONArray jsonArray) {

        // A null or empty array gives an empty list.
        List<T> list = new ArrayList<>();
        if (jsonArray != null) {
            for (Object jv : jsonArray) {
                try {
                    // The type needs an accessible no-argument constructor, which also calls
                    // reset(); instantiation failures become IllegalArgumentException.
                    T model = type.newInstance();
                    // Items that are not JSONObject throw ClassCastException, which is not caught
                    // here.
                    model.fromJson((JSONObject) jv);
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
    public abstract void fromJson(@Nullable JSONObject jsonObject);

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
    public abstract JSONObject toJson();

    // PUBLIC METHODS

    /**
     * Converts supplied list of models to JSON array.
     *
     * @param list list of models to convert
     * @return converted array
     */
    @NonNull
    public JSONArray toJsonArray(@NonNull List<? extends JsonModel> list) {
        JSONArray ja = new JSONArray();
        // Null entries are skipped, so the array can be shorter than the list.
        for (JsonModel jm : list) {
            if (jm != null) {
                ja.add(jm.toJson());
            }
        }
        return ja;
    }
}
