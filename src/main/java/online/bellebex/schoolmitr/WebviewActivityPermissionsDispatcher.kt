/*
 * Gates downloadBook behind both storage permissions. The check runs the download at once if they
 * are granted; otherwise it shows a rationale holding a request object, or asks directly. The
 * result handler has to be forwarded from the activity's own permission callback with the request
 * code, and it then downloads or explains the denial.
 */
@file:JvmName("WebviewActivityPermissionsDispatcher")

package online.bellebex.schoolmitr

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_DOWNLOADBOOK = 0

internal val PERMISSION_DOWNLOADBOOK = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

fun WebviewActivity.downloadBookWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_DOWNLOADBOOK)) {
        downloadBook()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_DOWNLOADBOOK)) {
            showRationaleForStorage(WebviewActivityDownloadBookPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_DOWNLOADBOOK, REQUEST_DOWNLOADBOOK)
        }
    }
}

fun WebviewActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_DOWNLOADBOOK -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                downloadBook()
            } else {
                // After a denial, no rationale means the user chose not to be asked again, so the
                // never-ask message is shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_DOWNLOADBOOK)) {
                    showNeverAskForStorage()
                } else {
                    showDeniedForStorage()
                }
            }
        }
    }
}
