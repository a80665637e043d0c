/*
 * Exposes the running Application through a companion singleton, installs multidex and logging
 * before anything else runs, and on creation schedules a persisted periodic job for AppJobService.
 */
package app.renratec.widget.quickmsghome

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import app.analytics.Logs

class App : Application() {

  init {
    // Assigned during construction so the app is set before attachBaseContext and onCreate;
    // reading it before that throws, because it is lateinit.
    app = this
  }

  fun scheduleJob() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
      val name = ComponentName(this, AppJobService::class.java)
      // Job id 1 identifies this job, and the period is 15 * 60 * 1000 = 900000 ms, or fifteen
      // minutes.
      val builder = JobInfo.Builder(1, name).setPeriodic(15 * 60 * 1000L).setPersisted(true)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder.setRequiresBatteryNotLow(true)
      }
      val jobInfo = builder.build()
      jobScheduler.schedule(jobInfo)
    }
  }

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    // Installed before Logs.init so that classes held in secondary dex files can load.
    MultiDex.install(this)
    Logs.init()
  }

  override fun onCreate() {
    super.onCreate()
    scheduleJob()
  }

  companion object {
    private val preferences by lazy {
      app.getSharedPreferences("${app.packageName}_preferences",
        Context.MODE_PRIVATE)
    }
    lateinit var app: App
      private set

    fun get(): App = app
  }
}
