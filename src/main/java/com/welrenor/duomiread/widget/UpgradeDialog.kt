/*
 * Downloads an update file with Aria while the dialog is showing. onStart registers this dialog
 * with Aria and starts the download to filePath, and onStop unregisters it. running and
 * taskComplete write the progress into the bar and text, and taskComplete also reveals the install
 * button, which hands the file to the package installer.
 */
package com.welrenor.duomiread.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTask
import com.welrenor.duomiread.R
import java.io.File

// Downloads a new app version through Aria, shows the progress, then offers to install it.
class UpgradeDialog(context: Context, private val url: String, private val filePath: String) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_upgrade)
        findViewById<View>(R.id.installBtn).setOnClickListener {
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context, and the read
            // grant lets the installer open the file.
            context.startActivity(Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(File(filePath)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }
    }

    override fun onStart() {
        super.onStart()
        Aria.download(this).register()
        Aria.download(this).load(url).setFilePath(filePath).start()
    }

    override fun onStop() {
        Aria.download(this).unRegister()
        super.onStop()
    }

    /**
     * A null task shows 0%.
     */
    fun running(task: DownloadTask?) {
        val percent = task?.getPercent() ?: 0
        findViewById<ProgressBar>(R.id.upgradePb).progress = percent
        findViewById<TextView>(R.id.upgradeTv).text = "正在下载 $percent%"
    }

    /**
     * Progress is forced to 100 whatever the task reports.
     */
    fun taskComplete(task: DownloadTask?) {
        findViewById<ProgressBar>(R.id.upgradePb).progress = 100
        findViewById<TextView>(R.id.upgradeTv).text = "下载完成"
        findViewById<View>(R.id.installBtn).visibility = View.VISIBLE
    }
}
