/*
 * Serves as the initializer of HowToActivity's two lazy flags, so each extra is read once, on
 * first access; index 0 maps to check_widgets, 1 to with_back, and a missing extra yields false.
 */
package app.renratec.widget.quickmsghome;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Reads the boolean extra of HowToActivity's intent selected by the index.
public final class ExtraBooleanReader extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return ((HowToActivity) owner).getIntent().getBooleanExtra("check_widgets", false);
            case 1:
                return ((HowToActivity) owner).getIntent().getBooleanExtra("with_back", false);
            default:
                // Any other index throws, and an owner that is not a HowToActivity fails at the
                // cast.
                throw null;
        }
    }

    public final int index;
    public final Object owner;

    public ExtraBooleanReader(int index, Object owner) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

}
