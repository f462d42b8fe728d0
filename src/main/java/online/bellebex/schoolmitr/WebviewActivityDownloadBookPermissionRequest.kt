/*
 * Wraps the activity in a weak reference so that a pending rationale prompt does not keep it
 * alive. proceed asks for the storage permissions under REQUEST_DOWNLOADBOOK, cancel shows the
 * denied message, and both do nothing once the activity is gone.
 */
package online.bellebex.schoolmitr

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class WebviewActivityDownloadBookPermissionRequest(target: WebviewActivity) : PermissionRequest {
    private val weakTarget: WeakReference<WebviewActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_DOWNLOADBOOK,
            REQUEST_DOWNLOADBOOK
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForStorage()
    }
}
