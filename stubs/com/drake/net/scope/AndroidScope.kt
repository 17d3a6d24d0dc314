// Stand-in for Net (com.drake.net): coroutine scopes on the main thread, ended with a lifecycle, with catch/finally blocks.
package com.drake.net.scope

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {
    private var catch: (AndroidScope.(Throwable) -> Unit)? = null
    private var finally: (AndroidScope.(Throwable?) -> Unit)? = null

    override val coroutineContext: CoroutineContext =
        dispatcher + SupervisorJob() + CoroutineExceptionHandler { _, e -> onMain { handleError(e) } }

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) {
                    source.lifecycle.removeObserver(this)
                    cancel()
                }
            }
        })
    }

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        start()
        launch(context = dispatcher, block = block).invokeOnCompletion { onMain { finally(it) } }
        return this
    }

    protected open fun start() {}

    protected open fun handleError(e: Throwable) {
        catch?.invoke(this, e) ?: e.printStackTrace()
    }

    protected open fun finally(e: Throwable?) {
        finally?.invoke(this, e)
    }

    /** Called on the main thread with any failure of the block (cancellation excepted). */
    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope = apply { catch = block }

    /** Called on the main thread when the block has ended, with its failure or null. */
    fun finally(block: AndroidScope.(Throwable?) -> Unit): AndroidScope = apply { finally = block }

    protected fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}

/** A scope that shows a loading dialog while it runs; dismissing the dialog cancels it. */
open class DialogScope(
    val activity: FragmentActivity,
    var dialog: Dialog? = null,
    val cancelable: Boolean = true,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : AndroidScope(activity, Lifecycle.Event.ON_DESTROY, dispatcher) {
    override fun start() = onMain {
        if (activity.isFinishing) return@onMain
        val d = dialog ?: ProgressDialog(activity).apply { setMessage("加载中...") }
        dialog = d
        d.setCancelable(cancelable)
        d.setOnDismissListener { cancel() }
        d.show()
    }

    override fun finally(e: Throwable?) {
        super.finally(e)
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
}
