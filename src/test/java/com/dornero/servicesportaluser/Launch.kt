/*
 * Runs the login screen as a launch preview. It starts the stub server on the app's port and
 * starts Firebase as the manifest's provider would, then builds LoginActivity at a fixed phone
 * size with native graphics. After one second of looper time it prints every shown text and saves
 * a PNG of the window. The server is stopped in finally, so a failed capture still releases it.
 */
package com.dornero.servicesportaluser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dornero.servicesportaluser.activities.LoginActivity
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The README's start: the server replacement on this machine, then the launcher activity under
 * Robolectric (the app's host here). Prints the screen's visible texts and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launch {
    @Test
    fun start() {
        val server = StubServer.start(18080)
        try {
            // As on a device, the manifest's FirebaseInitProvider starts Firebase before any screen.
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dornero.servicesportaluser.firebaseinitprovider")
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            // One second of looper time lets posted work settle before anything is read or drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val root = activity.window.decorView
            printTexts(root)
            // setup has already laid out the decor view, so its size follows the qualifier: 360dp
            // at xhdpi is 720 pixels wide.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The path is relative to the working directory, and outputStream does not create
            // folders, so target must already exist.
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: " + File("target/screen.png").absolutePath)
        } finally {
            server.stop()
        }
    }

    /**
     * Walks the view tree depth first and skips hidden subtrees; a TextView prints its text, or
     * its hint in brackets when the text is blank, e.g. an empty field hinted Email prints
     * [Email].
     */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && (view.text.isNotBlank() || !view.hint.isNullOrBlank())) {
            println(if (view.text.isNotBlank()) view.text else "[" + view.hint + "]")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
