package app.prefs.position;

/**
 * The side of the widget an item stands on.
 */
public enum Side {
    LEFT,
    RIGHT
}
