package isaac.aniceta.coderph.util;

/**
 * Marks a holder of audio attributes.
 */
public interface AudioAttributesDelegate {
}
