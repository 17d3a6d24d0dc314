package com.raldatix.permissionx

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.raldatix.permissionx.util.AndroidManifestPermissionException
import com.raldatix.permissionx.util.AndroidUtils
import com.raldatix.permissionx.util.ContextUtils
import com.raldatix.permissionx.util.LogUtils
import com.raldatix.permissionx.util.RequestPermissionEmptyException
import java.lang.ref.WeakReference

/**
 * Runtime permissions without a Context at the call: the global context comes from [ContextUtils], the asking
 * Activity is the resumed one (followed from [init]), and the answer comes through a fragment without a view.
 */
object PermissionXUtils {
    private var resumed: WeakReference<Activity>? = null
    private var followed: Application? = null

    /** Sets the global context and follows the resumed Activity; the Application calls it once in onCreate. */
    @JvmStatic
    fun init(application: Application) {
        ContextUtils.context = application
        if (followed === application) return
        followed = application
        resumed = null
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { resumed = WeakReference(activity) }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { resumed = WeakReference(activity) }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) { if (resumed?.get() === activity) resumed = null }
        })
    }

    /** The global context; without [init], the running Application found through the framework. */
    private fun appContext(): Context = try {
        ContextUtils.context
    } catch (e: UninitializedPropertyAccessException) {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
        init(app)
        app
    }

    private fun declared(permission: String): Boolean {
        val ctx = appContext()
        val info = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_PERMISSIONS)
        return info.requestedPermissions?.contains(permission) == true
    }

    @JvmStatic
    fun hasPermissions(vararg permissions: String): Boolean = !AndroidUtils.isAndroid6 ||
        permissions.all { ContextCompat.checkSelfPermission(appContext(), it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Asks for the missing permissions from the resumed Activity. [onGranted] runs when all are granted; else
     * [onDenied] gets the denied ones and, among them, those Android will not ask for again (or the manifest
     * lacks). With [showTdialog], a permission the user refused before is explained in a dialog first.
     */
    @JvmStatic
    fun requestPermissions(
        permissions: Array<String>,
        onGranted: () -> Unit,
        onDenied: (deniedList: Array<String>, noShowRationaleList: Array<String>) -> Unit,
        showTdialog: Boolean
    ) {
        if (permissions.isEmpty()) throw RequestPermissionEmptyException()
        appContext()
        val missing = permissions.filter { !hasPermissions(it) }
        if (missing.isEmpty()) return onGranted()
        val activity = resumed?.get() as? FragmentActivity
        if (activity == null || !ContextUtils.isContextValid(activity) || activity.supportFragmentManager.isStateSaved) {
            LogUtils.e("no resumed activity to ask for $missing")
            return onDenied(missing.toTypedArray(), emptyArray())
        }
        val undeclared = missing.filter { !declared(it) }
        undeclared.forEach { LogUtils.e(AndroidManifestPermissionException(it).message ?: it) }
        val ask = {
            val fragment = RequestFragment()
            fragment.callback = { denied ->
                if (denied.isEmpty()) onGranted()
                else onDenied(denied.toTypedArray(),
                    denied.filter { it in undeclared || !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }.toTypedArray())
            }
            fragment.arguments = Bundle().apply { putStringArray("permissions", missing.toTypedArray()) }
            activity.supportFragmentManager.beginTransaction().add(fragment, "PermissionXUtils").commitNow()
        }
        if (showTdialog && missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            AlertDialog.Builder(activity).setMessage("该功能需要您授予以下权限：\n" + missing.joinToString("\n") { it.substringAfterLast('.') })
                .setPositiveButton("去授权") { _, _ -> ask() }
                .setNegativeButton("取消") { _, _ -> onDenied(missing.toTypedArray(), emptyArray()) }
                .setCancelable(false).show()
        } else ask()
    }

    /** A fragment without a view that asks Android for the permissions and reports the denied ones. */
    class RequestFragment : Fragment() {
        internal var callback: ((List<String>) -> Unit)? = null
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val asked = requireArguments().getStringArray("permissions").orEmpty()
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            callback?.invoke(asked.filter { result[it] != true })
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (callback == null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            else if (savedInstanceState == null) launcher.launch(requireArguments().getStringArray("permissions"))
        }
    }
}
