package app.galvaza.pipeffect;

/**
 * Values shared between screens.
 */
public class Constants {
    /** Absolute path of the last saved picture, which ShareActivity shows and shares. */
    public static String path;
}
