/*
 * Holds three identical tables that map a Side ordinal to 1 for LEFT and 2 for RIGHT; any other
 * Side value keeps the int default 0. Each array is sized from Side.values().length, so indexing
 * by ordinal stays in bounds if Side grows.
 */
package app.prefs;

import app.prefs.position.Side;

public final class DrawerSwitchMaps {
    public static final int[] $SwitchMap$app$prefs$position$Side = new int[Side.values().length];
    /**
     * Assigned in the static block rather than at declaration, with the same contents as the first
     * table.
     */
    public static final int[] $SwitchMap$app$prefs$position$Side$;
    public static final int[] $SwitchMap$app$prefs$position$Side$$;

    static {
        $SwitchMap$app$prefs$position$Side[Side.LEFT.ordinal()] = 1;
        $SwitchMap$app$prefs$position$Side[Side.RIGHT.ordinal()] = 2;
        $SwitchMap$app$prefs$position$Side$ = new int[Side.values().length];
        $SwitchMap$app$prefs$position$Side$[Side.LEFT.ordinal()] = 1;
        $SwitchMap$app$prefs$position$Side$[Side.RIGHT.ordinal()] = 2;
        $SwitchMap$app$prefs$position$Side$$ = new int[Side.values().length];
        $SwitchMap$app$prefs$position$Side$$[Side.LEFT.ordinal()] = 1;
        $SwitchMap$app$prefs$position$Side$$[Side.RIGHT.ordinal()] = 2;
    }
}
