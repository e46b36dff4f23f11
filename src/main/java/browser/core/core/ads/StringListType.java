/*
 * Gson's Type for ArrayList<String>, captured through an anonymous TypeToken subclass.
 */
package browser.core.core.ads;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StringListType {
    public Type type = new TypeToken<ArrayList<String>>() {}.getType();
}
