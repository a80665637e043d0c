/*
 * Turns an installed package's launcher icon into a Bitmap, falling back to the system default app
 * icon, and can clear the pixels outside an inscribed oval. loadAppIcon resolves a Drawable at the
 * launcher density and hands it to drawToBitmap. It collects the exceptions from each stage, so a
 * failure surfaces as one IOException carrying them as suppressed exceptions. loadAppIconAsync
 * runs the same work inside a GlobalScope coroutine. The fallback drawable is cached in a volatile
 * field after its first successful load.
 */
package app.icon

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.content.res.Resources
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import app.analytics.Logs
import app.renratec.widget.quickmsghome.App
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * APP 图标加载器
 */
object AppIconLoader {

    /**
     * Read once when the object initialises, and every drawable lookup below asks for this
     * density.
     */
    private val launcherIconDensity: Int =
        (App.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).launcherLargeIconDensity

    /**
     * CLEAR mode zeroes every pixel the paint covers, so any shape drawn with it becomes fully
     * transparent.
     */
    val clearPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.TRANSPARENT
        strokeWidth = .0f
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * 加载APP图标
     */
    @Suppress("BooleanMethodIsAlwaysInverted")
    fun loadAppIcon(
        packageName: String?,
        clipCircle: Boolean,
        config: Bitmap.Config?
    ): Bitmap? {
        // A null or blank name returns null instead of throwing.
        if (packageName == null || packageName.isBlank()) {
            return null
        }

        var drawable: Drawable? = null
        // Each stage records its failure here instead of aborting, so later stages still run and
        // the final error can report every cause.
        val exceptions = ArrayList<Exception>()

        try {
            val pm = App.get().packageManager
            val appInfo = pm.getApplicationInfo(packageName, 0)
            val resources = pm.getResourcesForApplication(appInfo.packageName)
            resources?.let {
                val iconRes = appInfo.icon
                // A resource id of 0 means no icon is declared, so drawable stays null and the
                // fallback below is used.
                if (iconRes != 0) {
                    drawable = ResourcesCompat.getDrawableForDensity(
                        resources,
                        appInfo.icon,
                        launcherIconDensity,
                        null
                    )
                }
            }
        } catch (e: Exception) {
            exceptions.add(e)
        }

        if (drawable == null) {
            try {
                // 缓存系统默认图标
                drawable = fallbackIcon ?: ResourcesCompat.getDrawableForDensity(
                    Resources.getSystem(),
                    android.R.mipmap.sym_def_app_icon,
                    launcherIconDensity, null
                )?.also { fallbackIcon = it }
            } catch (e: Exception) {
                exceptions.add(e)
            }
        }

        var bitmap: Bitmap? = null
        if (drawable != null) {
            try {
                // drawable is a var assigned inside a lambda, so it cannot be smart cast and needs
                // the !! even after the null check.
                bitmap = drawToBitmap(drawable!!, clipCircle, config)
            } catch (e: Exception) {
                exceptions.add(e)
            }
        }

        if (bitmap == null) {
            // An empty list here means nothing threw but no bitmap was produced, for example when
            // both drawable lookups returned null.
            if (exceptions.isEmpty()) {
                throw IOException("Can not load icon for `$packageName`, unknown reason.")
            } else {
                val cause = IOException("Can not load icon for `$packageName`")
                for (ex in exceptions) {
                    cause.addSuppressed(ex)
                }
                Logs.getLogger().logError(cause)
                throw cause
            }
        }
        return bitmap
    }

    /**
     * 异步获取APP图标
     *
     * @param throwEx       是否抛出异常
     */
    suspend fun loadAppIconAsync(
        packageName: String?,
        clipCircle: Boolean = false,
        config: Bitmap.Config? = null,
        throwEx: Boolean = false
    ): Bitmap? =
        suspendCoroutine { cont ->
            GlobalScope.launch {
                try {
                    // With throwEx false the caller gets null both for a blank name and for a
                    // failed load, so the two cases look the same.
                    cont.resume(loadAppIcon(packageName, clipCircle, config))
                } catch (e: Exception) {
                    if (throwEx) {
                        cont.resumeWithException(e)
                    } else {
                        cont.resume(null)
                    }
                }
            }
        }

    @Volatile
    var fallbackIcon: Drawable? = null

    /**
     * 将[Drawable]转换为[Bitmap]
     */
    fun drawToBitmap(drawable: Drawable, clipCircle: Boolean, config: Bitmap.Config?): Bitmap {
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so such a drawable yields a 1x1 bitmap.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
        with(Canvas(bitmap)) {
            drawable.setBounds(0, 0, this.width, this.height)
            drawable.draw(this)
            if (clipCircle) {
                // Under the default winding fill, the oval wound opposite to the rectangle cancels
                // it inside the oval, so only the corners outside it are filled. Those corners are
                // then cleared.
                val clip = Path().apply {
                    addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CCW)
                    // The float overload of addOval exists only from API 21, and older versions
                    // take a RectF with the same bounds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        addOval(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
                    } else {
                        addOval(
                            RectF(0f, 0f, width.toFloat(), height.toFloat()),
                            Path.Direction.CW
                        )
                    }
                }
                drawPath(clip, clearPaint)
            }
        }
        return bitmap
    }

}
