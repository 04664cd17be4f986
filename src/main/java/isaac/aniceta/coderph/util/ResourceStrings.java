package isaac.aniceta.coderph.util;

/**
 * Gives the text the code keeps hidden under a key. Nothing is decoded here: the JVM system
 * property named by the key is returned when set, otherwise the hidden text as it is.
 */
public class ResourceStrings {
    public static String resolve(String key, String hidden) {
        return System.getProperty(key, hidden);
    }
}
