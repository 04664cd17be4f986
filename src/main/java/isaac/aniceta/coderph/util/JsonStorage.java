package isaac.aniceta.coderph.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One JSON text kept in the app's private files under the given name.
 */
public class JsonStorage {
    public final Context context;
    public final String name;

    public JsonStorage(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Returns the saved text, or an empty JSON array while nothing is saved.
     */
    public String read() {
        File file = context.getFileStreamPath(name);
        if (!file.exists()) {
            return "[]";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.out.println("Storage Error: " + e.getMessage());
            return "[]";
        }
    }

    /**
     * Tells whether the text has been saved; one text is kept per name, so the key is not used.
     */
    public boolean exists(String key) {
        return context.getFileStreamPath(name).exists();
    }

    public void saveData(String data) {
        writeData(data);
    }

    public void writeData(String data) {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println("Storage Error: " + e.getMessage());
        }
    }
}
