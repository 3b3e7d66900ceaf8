package com.dornero.servicesportaluser

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import com.dornero.servicesportaluser.helper.RetrofitClient
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import stubserver.StubServer

/** Each test gets a fresh server replacement on the app's address and Firebase started as on a device. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerHarness {
    lateinit var server: StubServer
    val prefs: SharedPreferences get() = RuntimeEnvironment.getApplication().getSharedPreferences("preference", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        server = StubServer.start(18080)
        // Granted as a person would at the first start, so Dexter asks nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dornero.servicesportaluser.firebaseinitprovider")
    }

    private var canned: HttpServer? = null

    @After
    fun stopServer() {
        server.stop()
        canned?.stop(0)
    }

    /** Stops the server replacement: from now on every request to the app's address gets [code] and [json]. */
    fun serverAnswers(code: Int, json: String) {
        server.stop()
        canned = HttpServer.create(InetSocketAddress("127.0.0.1", 18080), 0).apply {
            createContext("/") { ex ->
                ex.responseHeaders.set("Content-Type", "application/json")
                ex.sendResponseHeaders(code, json.length.toLong())
                ex.responseBody.use { it.write(json.toByteArray()) }
            }
            start()
        }
    }

    /**
     * Holds the server's answers while [leave] starts [request] ("GET /api/x") and leaves its screen,
     * then waits until the request is answered and the reply has reached the app.
     */
    fun repliedAfter(request: String, leave: () -> Unit) {
        val before = server.handled.count { it == request }
        synchronized(server) { leave() }
        waitFor(request) { server.handled.count { it == request } > before }
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /** Runs the main looper until [done] holds: replies arrive on OkHttp's threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Waits until [activity] starts an activity of class [started]; returns its intent. */
    fun waitForStart(activity: Activity, started: Class<*>): Intent {
        var intent: Intent? = null
        waitFor(started.simpleName) {
            intent = shadowOf(activity).nextStartedActivity
            intent?.component?.className == started.name
        }
        return intent!!
    }

    fun touchable(a: Activity) = a.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0

    fun snackbar(activity: Activity): String? =
        activity.window.decorView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    /** Registers and verifies an account through the server's HTTP API; returns its token. */
    fun signUp(email: String, password: String = "secret12", name: String = "Ann"): String {
        val form = FormBody.Builder().add("email", email).add("name", name).add("password", password)
            .add("confirm_password", password).add("phone", "0500000000").add("address", "1 Main St")
            .add("address_lat", "24.7").add("address_long", "46.7").add("type", "user").add("device_token", "").build()
        val token = post("api/register", form, null).getAsJsonObject("data").get("token").asString
        val code = Regex("code is (\\d{6})").find(server.lastMailTo(email))!!.groupValues[1]
        post("api/otp", FormBody.Builder().add("otp_number", code).build(), token)
        return token
    }

    /** An account whose session is stored as LoginActivity stores it. */
    fun loggedIn(email: String = "ann@example.com"): String {
        val token = signUp(email)
        prefs.edit().putString("api_key", token).putString("skip_login", "skip").putString("firstname", "Ann")
            .putString("email", email).putString("mobilenumber", "0500000000").putString("adrs", "1 Main St")
            .putString("address", "1 Main St").putString("latitude", "24.7").putString("longitude", "46.7").commit()
        return token
    }

    fun post(path: String, body: FormBody, token: String?) = OkHttpClient().newCall(
        Request.Builder().url(RetrofitClient.BASE_URL + path).post(body)
            .apply { if (token != null) header("Authorization", "Bearer $token") }.build()
    ).execute().use { JsonParser().parse(it.body()!!.string()).asJsonObject }
}
