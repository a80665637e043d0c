/*
 * Maps each Side ordinal to a fixed case number, LEFT to 1 and RIGHT to 2, with any other Side
 * value left at 0.
 */
package app.prefs;

import app.prefs.position.Side;

public final class DrawerSwitchMap {
    public static final int[] $SwitchMap$app$prefs$position$Side = new int[Side.values().length];

    static {
        $SwitchMap$app$prefs$position$Side[Side.LEFT.ordinal()] = 1;
        $SwitchMap$app$prefs$position$Side[Side.RIGHT.ordinal()] = 2;
    }
}
