/*
 * Shows the how-to screen with a toolbar and a play button that opens a tutorial video in an
 * external viewer. Two intent extras, read lazily through ExtraBooleanReader, decide whether the
 * toolbar shows an up arrow and whether each resume checks for placed widgets. Once a widget
 * exists and the check was asked for, the screen hands over to MainActivity and finishes. Views
 * are looked up through a small id-keyed cache.
 */
package app.renratec.widget.quickmsghome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import app.analytics.Analytics;
import app.prefs.AppWidgetManager2;
import app.prefs.ResourceIds;
import app.util.UiUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public final class HowToActivity extends AppCompatActivity {

    /**
     * Property descriptors in the same index order as ExtraBooleanReader: 0 checkWidgets, 1
     * withBack.
     */
    public static final KProperty[] properties;

    static {
        KProperty[] props = new KProperty[2];
        PropertyReference1Impl checkWidgetsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HowToActivity.class), "checkWidgets", "getCheckWidgets()Z");
        Reflection.property1(checkWidgetsProperty);
        props[0] = checkWidgetsProperty;
        PropertyReference1Impl withBackProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HowToActivity.class), "withBack", "getWithBack()Z");
        Reflection.property1(withBackProperty);
        props[1] = withBackProperty;
        properties = props;
    }

    public final Analytics analytics = Analytics.Companion.get(this);
    public final Lazy checkWidgets = LazyKt.lazy(new ExtraBooleanReader(0, this));
    public final Lazy withBack = LazyKt.lazy(new ExtraBooleanReader(1, this));
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to);
        // The layout is set first so the cached lookups can find the toolbar and the play button.
        setSupportActionBar((Toolbar) this.findCachedView(ResourceIds.toolbar));

        // This first read fixes withBack for the activity's lifetime, since the lazy keeps its
        // value.
        Boolean showBack = (Boolean) this.withBack.getValue();

        if (showBack) {
            ActionBar actionBar = this.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }

        AppCompatImageView playButton = (AppCompatImageView) this.findCachedView(ResourceIds.play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                HowToActivity.openTutorialVideoOf(HowToActivity.this);
                Analytics.logEvent$default(HowToActivity.this.analytics, "click_how_to_play_video", null, null, 6);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        boolean handled;
        // android.R.id.home is the toolbar's up arrow, which only appears when with_back was true.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            handled = true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();

        Boolean shouldCheck = (Boolean) this.checkWidgets.getValue();

        // Runs on every resume, so coming back after placing a widget moves straight to the main
        // screen when the intent asked for the check.
        if (shouldCheck && AppWidgetManager2.Companion.hasWidgets()) {
            Intent intent = (new Intent(this, MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            UiUtils.tryStartActivity(this, intent, null, 2);
            Analytics.logEvent$default(this.analytics, "how_jump_main", null, null, 6);
            // Finishing removes this screen so Back does not return to it.
            this.finish();
        }
    }

    public final void openTutorialVideo() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://youtu.be/ZTGF8eKRAKM"));
        UiUtils.tryStartActivity(this, intent, null, 2);
    }

    /**
     * Static entry point called by the play button's listener.
     */
    public static final void openTutorialVideoOf(HowToActivity activity) {
        activity.openTutorialVideo();
    }

    /**
     * Looks up a view once per id and keeps it in viewCache, which is created on first use; a null
     * result is stored, but since get then returns null again the lookup repeats on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
