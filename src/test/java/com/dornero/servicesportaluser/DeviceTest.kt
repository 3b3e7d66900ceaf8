/*
 * Drives the app's device-bound screens under Robolectric against the stub server the harness
 * starts. It covers picking a location by device fix, map tap and place search, the same with
 * reverse geocoding failing, push notifications, the logged token failure, and photo uploads for a
 * booking and a ticket. Geocoder calls go to the Gazetteer shadow, whose companion flag offline is
 * shared by every test in the process and so must be reset in a finally. Each test clicks through
 * activities, then uses waitFor to pump the main looper until replies from OkHttp threads land. It
 * then checks SharedPreferences, result intents or the server's own records fetched over HTTP.
 */
package com.dornero.servicesportaluser

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.OpenableColumns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornero.servicesportaluser.activities.AddTicketActivity
import com.dornero.servicesportaluser.activities.BookServiceActivity
import com.dornero.servicesportaluser.activities.LocationActivity
import com.dornero.servicesportaluser.activities.LoginActivity
import com.dornero.servicesportaluser.activities.RegisterActivity
import com.dornero.servicesportaluser.firebase.MyFirebaseMessagingService
import com.dornero.servicesportaluser.helper.RetrofitClient
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.FishBunActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Robolectric routes the Geocoder methods that Gazetteer implements to it for every test in this
 * class, so no real geocoding happens.
 */
@Config(shadows = [DeviceTest.Gazetteer::class])
class DeviceTest : ServerHarness() {
    /** A geocoder with one known place; any point reverse-geocodes to "1 Road at lat,lng", unless offline. */
    @Implements(Geocoder::class)
    class Gazetteer {
        companion object {
            /**
             * Lives in the companion, so it is process-wide and outlives a test; a test that sets
             * it true has to clear it again, as the offline test does in its finally.
             */
            var offline = false
        }

        /**
         * Ignores maxResults and returns exactly one address whose first line embeds the query
         * point as Kotlin prints the doubles, e.g. 24.7 and 46.6 give "1 Road at 24.7,46.6"; when
         * offline it throws IOException, the exception Geocoder declares for network failure.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            if (offline) throw IOException("grpc failed") else listOf(Address(Locale.US).apply {
                // The query point is copied into the address, so a caller reading the coordinates
                // back from it gets the same values it asked about.
                this.latitude = latitude; this.longitude = longitude
                setAddressLine(0, "1 Road at $latitude,$longitude"); locality = "Riyadh"; countryName = "Saudi Arabia"
            })

        /**
         * Answers the listener synchronously on the caller's thread: exactly "Kingdom Tower"
         * yields one hit at 24.7113, 46.6744, and any other name yields an empty list; offline is
         * not checked here, which is why a place search still saves a point in the offline test.
         */
        @Implementation
        fun getFromLocationName(name: String, maxResults: Int, listener: Geocoder.GeocodeListener) =
            listener.onGeocode(if (name != "Kingdom Tower") mutableListOf() else mutableListOf(Address(Locale.US).apply {
                featureName = name; latitude = 24.7113; longitude = 46.6744
            }))
    }

    /**
     * Pushes a GPS fix through Robolectric's LocationManager shadow to any registered listener;
     * elapsedNanos is passed in so a later fix can be made newer than an earlier one by a known
     * gap.
     */
    private fun fix(lat: Double, lng: Double, elapsedNanos: Long) =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lng; time = System.currentTimeMillis(); elapsedRealtimeNanos = elapsedNanos
            })

    @Test
    fun pickLocationByDeviceTapAndSearchThenConfirm() {
        // Starts from Register so the handoff is covered: its location icon must start
        // LocationActivity, and its address field is checked after returning.
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup()
        register.get().findViewById<View>(R.id.ivLocation).performClick()
        val intent = waitForStart(register.get(), LocationActivity::class.java)
        // Register is paused while LocationActivity is in front, so the resume at the end is a
        // real return to that screen.
        register.pause()
        val activity = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        val fm = activity.supportFragmentManager
        // In this setup the map fragment's view is a TextView whose text reports the camera centre
        // and any marker, and a click on it stands for a tap on the map.
        val map = fm.findFragmentById(R.id.map)!!.requireView() as TextView

        // The device position moves the camera while nothing is saved.
        val start = SystemClock.elapsedRealtimeNanos()
        fix(24.7, 46.6, start)
        // A prefix match, because marker text may follow the centre coordinates.
        waitFor("device fix") { map.text.startsWith("Map centre: 24.7 : 46.6") }
        assertNull(prefs.getString("latitude", null))

        // A tap selects the point under the camera and saves it with its address.
        map.performClick()
        // Coordinates are saved as strings, so the exact text matters: 24.7 has to be stored as
        // "24.7".
        assertEquals("24.7", prefs.getString("latitude", null))
        assertEquals("46.6", prefs.getString("longitude", null))
        assertEquals("1 Road at 24.7,46.6", prefs.getString("address", null))
        assertTrue(map.text.contains("Marker 24.7 : 46.6"))

        // A place search moves the selection to the place found and saves it.
        val search = fm.findFragmentById(R.id.autocomplete_fragment)!!.requireView() as EditText
        // The place search fragment's view is an EditText here; the search IME action submits the
        // query that Gazetteer answers.
        search.setText("Kingdom Tower")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search result can be applied from a posted message, so this polls; the latitude
        // changing is the sign that the selection moved.
        waitFor("place") { prefs.getString("latitude", null) == "24.7113" }
        assertEquals("46.6744", prefs.getString("longitude", null))
        assertEquals("1 Road at 24.7113,46.6744", prefs.getString("address", null))

        // A later device fix no longer moves the selection: the saved point wins.
        fix(25.0, 47.0, start + 121_000_000_000L)
        // The fix at 25.0, 47.0 is 121 seconds of elapsed realtime newer than the first, yet the
        // camera must stay centred on the saved place.
        waitFor("second fix") { map.text.startsWith("Map centre: 24.7113 : 46.6744") }

        // Confirm reverse-geocodes the selection and closes with it.
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        // Confirm must finish the screen with RESULT_OK and a result intent carrying the address
        // and both coordinates.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("1 Road at 24.7113,46.6744", result.getStringExtra("address"))
        // A delta of 0.0 demands exact equality, so the coordinates must reach the intent
        // unchanged rather than be re-parsed from rounded text.
        assertEquals(24.7113, result.getDoubleExtra("lat", 0.0), 0.0)
        assertEquals(46.6744, result.getDoubleExtra("lng", 0.0), 0.0)

        // Back on Register, the address field shows the saved address.
        register.resume()
        // The result intent is never delivered to Register here, so the field can only come from
        // the address saved in preferences.
        assertEquals("1 Road at 24.7113,46.6744", register.get().findViewById<EditText>(R.id.etAddress).text.toString())
    }

    @Test
    fun pickLocationWithoutNetworkKeepsTheScreen() {
        // Built with no launching intent, so the screen must start without any extras.
        val activity = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // mGoogleMap is read straight from the activity; the map must exist before the tap below
        // can be handled.
        waitFor("map") { activity.mGoogleMap != null }
        // Only reverse geocoding throws from here on; the finally below restores the flag even if
        // an assertion fails.
        Gazetteer.offline = true
        try {
            // A tap and a place search still select and save the point, with no address.
            (fm.findFragmentById(R.id.map)!!.requireView() as TextView).performClick()
            // A failed lookup stores an empty string rather than leaving the key absent, so
            // readers see a present but blank address.
            assertEquals("", prefs.getString("address", null))
            val search = fm.findFragmentById(R.id.autocomplete_fragment)!!.requireView() as EditText
            search.setText("Kingdom Tower")
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // The place search still resolves because the forward lookup ignores offline; only the
            // reverse lookup of the found point fails.
            waitFor("place") { prefs.getString("latitude", null) == "24.7113" }
            assertEquals("", prefs.getString("address", null))
            // Confirm finds no address, so the screen stays.
            activity.findViewById<View>(R.id.btnConfirm).performClick()
            // Without an address, confirm keeps the screen open instead of returning an empty
            // result.
            assertFalse(activity.isFinishing)
        } finally {
            Gazetteer.offline = false
        }
    }

    @Test
    fun pushNotificationIsShownAndOpensTheApp() {
        // The service is created but not bound; onMessageReceived is called directly, as Firebase
        // would call it for a delivered message.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // A data-only message shows nothing.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type_id", "3").build())
        assertEquals(0, notifications.size())

        // The gcm.n.* keys give this message a notification payload with a title and a body, and
        // type_id rides along as data.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Booking confirmed")
            putString("gcm.n.body", "Your cleaning is booked"); putString("type_id", "3")
        }))
        // single() also proves that the data-only message above posted nothing.
        val shown = notifications.allNotifications.single()
        assertEquals("Booking confirmed", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your cleaning is booked", shown.extras.getString(Notification.EXTRA_TEXT))
        // Tapping the notification is expected to open LoginActivity; the target is read from the
        // PendingIntent's saved intent.
        assertEquals(LoginActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        // A notification with a body and no title is shown too.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.body", "Your technician is on the way")
        }))
        // Read with last() because the earlier notification may still be listed.
        assertEquals("Your technician is on the way", notifications.allNotifications.last().extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun tokenFetchFailsWithoutPlayServicesAndIsLogged() {
        // Robolectric provides no Play services, so the token request made by the login screen
        // fails; the test waits for the failure line logged under tag TGED.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor("token failure log") {
            ShadowLog.getLogsForTag("TGED").any { it.msg == "Fetching FCM registration token failed" }
        }
        // The failure must neither close the login screen nor hide its login button.
        assertFalse(activity.isFinishing)
        assertTrue(activity.findViewById<View>(R.id.btnLogin).isShown)
    }

    /** A documents-style provider: its rows name the file but carry no file path column. */
    class NoPathProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns one row holding only DISPLAY_NAME, taken from the uri's last segment, so a
         * lookup of a file path column on these rows finds nothing.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        /**
         * Every uri reports the PNG type.
         */
        override fun getType(uri: Uri) = "image/png"
        /**
         * Writes are refused: insert gives null, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun bookingUploadsAPhotoWhoseProviderGivesNoPath() {
        // loggedIn registers an account on the stub server and stores its session, so the booking
        // is sent as that user.
        val token = loggedIn()
        // The file really exists in the cache dir, and the content uri below is built from its
        // absolute path, so the uri's last segment is sofa.png.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "sofa.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        Robolectric.setupContentProvider(NoPathProvider::class.java, "photos.test")
        // Literal "null" strings, not absent extras, stand for a service with no offer price and
        // no offer.
        val book = Robolectric.buildActivity(BookServiceActivity::class.java, Intent().putExtra("service_id", "2")
            .putExtra("prizee", "120").putExtra("offer_prizee", "null").putExtra("offerr", "null")).setup().get()
        book.findViewById<View>(R.id.addImage).performClick()
        // The picker never runs; its result is handed back directly as FishBun's INTENT_PATH list
        // of uris.
        val pick = shadowOf(book).peekNextStartedActivityForResult().intent
        shadowOf(book).receiveResult(pick, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH,
            arrayListOf(Uri.parse("content://photos.test" + photo.absolutePath))))
        book.findViewById<View>(R.id.btnBookNow).performClick()
        waitFor("booking") { book.isFinishing }
        // The server's copy of the cart is fetched with the session token; the first cart's single
        // file entry must end in sofa.png, so the display name reached the upload.
        val files = OkHttpClient().newCall(Request.Builder().url(RetrofitClient.BASE_URL + "api/cart")
            .header("Authorization", "Bearer $token").build()).execute()
            .use { JsonParser().parse(it.body()!!.string()).asJsonObject }
            .getAsJsonObject("data").getAsJsonArray("carts")[0].asJsonObject.getAsJsonArray("files")
        assertTrue(files.toString(), files.single().asString.endsWith("sofa.png"))
    }

    @Test
    fun ticketUploadsThePickedPhoto() {
        val token = loggedIn()
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        // Arbitrary bytes, including zeros and 0xff, so the byte-for-byte comparison at the end
        // catches any re-encoding of the upload.
        val bytes = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 0, 13, 10, 0xff.toByte())
        photo.writeBytes(bytes)

        val activity = Robolectric.buildActivity(AddTicketActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.addImage).performClick()
        val pick = shadowOf(activity).peekNextStartedActivityForResult().intent
        // Unlike the booking test, FishBun's own activity is run with the picker intent, and it in
        // turn asks the system for content.
        val album = Robolectric.buildActivity(FishBunActivity::class.java, pick).setup().get()
        val getContent = shadowOf(album).peekNextStartedActivityForResult().intent
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.action)
        // The system picker's answer is a file: uri to the written photo, after which the album
        // must finish at once.
        shadowOf(album).receiveResult(getContent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertTrue(album.isFinishing)
        // Each activity was built on its own, so the album's result code and intent are forwarded
        // to the ticket screen by hand.
        shadowOf(activity).receiveResult(pick, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        // One picked photo gives one row in the ticket's image list.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        activity.findViewById<EditText>(R.id.tvSubject).setText("Broken tap")
        activity.findViewById<EditText>(R.id.tvMessage).setText("Still leaking")
        activity.findViewById<View>(R.id.btnAddTicket).performClick()
        waitFor("ticket sent") { activity.isFinishing }

        // The ticket is read back from the user dashboard; the first complaint is expected to be
        // the one just sent.
        val complaint = post("api/getUserDashboard", FormBody.Builder().build(), token)
            .getAsJsonObject("data").getAsJsonArray("user_complaints")[0].asJsonObject
        assertEquals("Broken tap", complaint.get("subject").asString)
        val stored = complaint.getAsJsonArray("files").single().asString
        assertTrue(stored, stored.endsWith("photo.png"))
        // The stored name is fetched from the server's images/ path without a token and must
        // return exactly the bytes that were written.
        val served = OkHttpClient().newCall(Request.Builder().url(RetrofitClient.BASE_URL + "images/" + stored).build())
            .execute().use { it.body()!!.bytes() }
        assertArrayEquals(bytes, served)
    }
}
