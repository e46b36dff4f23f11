// Stand-in for the app's string decoder, which is not part of this project. It decodes nothing:
// each id gives a stable, non-empty token, its decimal form, in place of the hidden text.
package text.core.core;

public class StringDecoder {
    public static String decode(long id) {
        return Long.toString(id);
    }
}
