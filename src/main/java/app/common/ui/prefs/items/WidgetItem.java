package app.common.ui.prefs.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.position.Side;
import app.renratec.widget.quickmsghome.R;

/**
 * A demo widget item of the preview: the app's icon and a message, on the left or the right.
 */
public final class WidgetItem {
    public static final Factory factory = new Factory();

    public final String packageName;
    public final View view;
    public final ImageView icon;
    public final TextView label;

    public WidgetItem(String packageName, View view) {
        this.packageName = packageName;
        this.view = view;
        this.icon = view.findViewById(R.id.icon);
        this.label = view.findViewById(R.id.message);
    }

    public static final class Factory {
        /**
         * Inflates the item without attaching it to the parent.
         */
        public WidgetItem create(String packageName, ViewGroup parent, Side side) {
            int layout = side == Side.LEFT ? R.layout.widget_item_left : R.layout.widget_item_right;
            return new WidgetItem(packageName, LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }
    }
}
