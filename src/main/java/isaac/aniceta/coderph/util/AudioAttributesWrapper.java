/*
 * Wraps a framework AudioAttributes object together with a legacy stream type, and hands equality,
 * hashing and the text form to the wrapped object alone, so the stream type never affects
 * comparison.
 */
package isaac.aniceta.coderph.util;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.os.Build;

/**
 * Holder backed by a framework AudioAttributes instance.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AudioAttributesWrapper implements AudioAttributesDelegate {
    /** Legacy stream type; -1 when not set. */
    public int legacyStreamType = -1;

    /**
     * Must be set before equals or hashCode is called, since both dereference it directly;
     * toString just prints null.
     */
    public AudioAttributes audioAttributes;

    public AudioAttributesWrapper() {
    }

    @Override
    public boolean equals(Object o) {
        // Null and objects of any other type are unequal.
        if (!(o instanceof AudioAttributesWrapper)) {
            return false;
        } else {
            final AudioAttributesWrapper that = (AudioAttributesWrapper) o;
            return audioAttributes.equals(that.audioAttributes);
        }
    }

    @Override
    public int hashCode() {
        return audioAttributes.hashCode();
    }

    @Override
    public String toString() {
        return "AudioAttributesCompat: audioattributes=" + audioAttributes;
    }
}
