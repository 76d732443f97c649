package com.solvoro.trainer.app

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric hands a bound connection only a binder given to it beforehand, else null. As a device
 * does, each service that the manifest declares is created here, and binding to it gives the binder
 * of its own onBind.
 */
object ManifestServices {
    fun bindAll(app: Application): List<Service> {
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
        return declared.map { info ->
            val type = Class.forName(info.name).asSubclass(Service::class.java)
            val service = Robolectric.buildService(type).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, type), service.onBind(Intent(app, type)))
            service
        }
    }
}
