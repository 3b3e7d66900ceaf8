// Stands in for FishBun (com.sangcomz:fishbun, served by no registry here). Instead of FishBun's
// own album, FishBunActivity opens the host's image picker (ACTION_GET_CONTENT) and returns the
// picked Uri to the caller's onActivityResult as an ArrayList<Uri> under INTENT_PATH. One image
// per pick; the adapter, camera and count settings are accepted and not used.
package com.sangcomz.fishbun

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter

class FishBun private constructor(private val activity: Activity) {
    fun setImageAdapter(adapter: GlideAdapter) = this
    fun setCamera(camera: Boolean) = this
    fun setMaxCount(count: Int) = this

    fun startAlbumWithOnActivityResult(requestCode: Int) =
        activity.startActivityForResult(Intent(activity, FishBunActivity::class.java), requestCode)

    companion object {
        const val INTENT_PATH = "intent_path"
        fun with(activity: Activity) = FishBun(activity)
    }
}

class FishBunActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), 1
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (resultCode == RESULT_OK && uri != null) {
            setResult(
                RESULT_OK, Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, arrayListOf(uri))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        }
        finish()
    }
}
