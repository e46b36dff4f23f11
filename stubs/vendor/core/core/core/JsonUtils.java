// Stand-in for the outside JSON helper that the app calls: it hands on to Gson.
package vendor.core.core.core;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
    public static Object fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
