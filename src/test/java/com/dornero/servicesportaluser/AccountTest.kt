/*
 * Drives the account-side screens through Robolectric against the harness's server: most tests
 * take a token from loggedIn, seed data through post, then build activities, type into fields,
 * click, and wait on visible outcomes such as snackbar text, list counts or the activity
 * finishing. Results are then checked back through the API (dashboard, login) or the server's
 * recorded contacts. Before any row is read, the root view is laid out at a fixed size so the
 * RecyclerView has created its view holders. Tests around BookingsActivity clear sticky events on
 * the default EventBus before and after, because that bus outlives each test.
 */
package com.dornero.servicesportaluser

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.widget.*
import androidx.recyclerview.widget.*
import com.android.jmaxime.adapter.RecyclerAdapter
import com.dornero.servicesportaluser.activities.*
import com.dornero.servicesportaluser.adapters.ComplaintsAdapterHolder
import com.dornero.servicesportaluser.fragments.*
import com.dornero.servicesportaluser.helper.RetrofitClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.model.UserComplaints
import okhttp3.*
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.shadows.ShadowDialog
import java.text.DateFormatSymbols

class AccountTest : ServerHarness() {
    /**
     * Reads the varargs as name, value, name, value; an odd count fails at kv[i + 1] with an index
     * error.
     */
    private fun form(vararg kv: String) = FormBody.Builder().apply { for (i in kv.indices step 2) add(kv[i], kv[i + 1]) }.build()
    /**
     * Adds a booking straight through the API for the given service id with fixed contact fields,
     * date and message "Early", so list screens have a row to show.
     */
    private fun booking(token: String, service: String) = post("api/addBooking", form("first_name", "Ann", "last_name", "Lee",
        "email", "a@b.co", "phone", "050", "service_id", service, "address", "1 Main St",
        "date", "2030-01-02", "message", "Early"), token)
    /**
     * Keeps only the reply's data object; the bookings-tab test reads its active_bookings array.
     */
    private fun dashboard(token: String) = post("api/getUserDashboard", form(), token).getAsJsonObject("data")

    /**
     * Polls until the snackbar text equals the given text exactly; the label names the wait in a
     * timeout message.
     */
    private fun waitSnack(a: Activity, text: String) = waitFor("snackbar $text") { snackbar(a) == text }
    /**
     * OR-ing the size with EXACTLY builds an exact MeasureSpec, so 1080 by 1920 is forced; without
     * a layout pass the RecyclerView has no holders and findViewHolderForAdapterPosition returns
     * null.
     */
    private fun laidOut(v: View) = v.apply { measure(1080 or EXACTLY, 1920 or EXACTLY); layout(0, 0, 1080, 1920) }
    /**
     * Lays out the whole window before the lookup; the !! fails the test outright when that
     * position has no holder yet.
     */
    private fun row(list: RecyclerView, pos: Int, id: Int): TextView =
        laidOut(list.rootView).let { list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(id) }
    private fun texts(list: RecyclerView, pos: Int, vararg ids: Int) = ids.map { row(list, pos, it).text.toString() }
    /**
     * Gives -1 while the list or its adapter is still null, so a wait on a count keeps polling
     * instead of throwing.
     */
    private fun count(list: RecyclerView?) = list?.adapter?.itemCount ?: -1
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)
    private fun Activity.click(id: Int) = v<View>(id).performClick()
    private fun Activity.text(id: Int) = v<TextView>(id).text.toString()
    private fun Activity.type(vararg idText: Pair<Int, String>) = idText.forEach { v<EditText>(it.first).setText(it.second) }
    /**
     * Builds MainActivity through setup, then switches the bottom navigation to the given item so
     * that tab's screen loads.
     */
    private fun tab(id: Int) = buildActivity(MainActivity::class.java).setup().get()
        .also { it.v<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = id }

    @Test
    fun bookingsTabPostsBookingWithPickedServiceAndDate() {
        val token = loggedIn()
        val main = tab(R.id.booking)
        val spinner = main.v<Spinner>(R.id.spServices)
        // Seven entries in the spinner means the services reply has arrived and been bound.
        waitFor("services") { spinner.adapter?.count == 7 }
        System.setProperty("robolectric.useRealSpinnerSelection", "true") // the listener gets the row's view, as on a device
        spinner.setSelection(2)
        // The layout pass after setSelection is what lets the spinner report index 2 to its
        // listener with a real row view.
        laidOut(main.window.decorView)
        // Cleared straight away so later spinners in the run go back to Robolectric's default
        // selection handling.
        System.clearProperty("robolectric.useRealSpinnerSelection")
        main.click(R.id.tvDate)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 2 is the third month and tvDate is expected
        // to show 03.
        picker.updateDate(2030, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("date set") { main.text(R.id.tvDate) == "2030-03-05" }
        main.click(R.id.btnNext)
        // Pressing Next with the form still blank must give the empty-field snackbar before
        // anything is sent.
        waitSnack(main, "Above Fields cannot be empty!")
        main.type(R.id.etfname to "Ann", R.id.etlname to "Lee", R.id.etEmail to "a@b.co", R.id.etCompanyEmail to "c@b.co",
            R.id.etMobileNumber to "050", R.id.etAddress to "1 Main St", R.id.etMessage to "Ring twice")
        main.click(R.id.btnNext)
        waitSnack(main, "Booking added successfully")
        // A successful booking clears the form, so the first-name field reads empty.
        assertEquals("", main.text(R.id.etfname))
        // The booking made through the screen is the only active one, so index 0 is read.
        val booked = dashboard(token).getAsJsonArray("active_bookings")[0].asJsonObject
        // Service index 2 in the spinner must arrive as "Kitchen Cleaning", with the picked date
        // and the typed message rather than any default.
        assertEquals(listOf("Kitchen Cleaning", "2030-03-05", "Ring twice"), listOf("service_name", "date", "message").map { booked[it].asString })
    }

    /** The date split: day of month and short month name from created_at's date part, time from updated_at. */
    @Test
    fun notificationsTabShowsDayMonthAndTime() {
        val token = loggedIn()
        booking(token, "2")
        // Fetched with a plain OkHttp GET and a Bearer header, so the expected values come from
        // the server itself rather than from the app.
        val note = OkHttpClient().newCall(Request.Builder().url(RetrofitClient.BASE_URL + "api/getNotifications")
            .header("Authorization", "Bearer $token").build()).execute()
            .use { JsonParser().parse(it.body()!!.string()).asJsonObject }.getAsJsonArray("data")[0].asJsonObject
        // For a created_at of the form yyyy-MM-dd..., characters 8-9 are the day and 5-6 the
        // month; month 03 becomes index 2 into shortMonths.
        val created = note["created_at"].asString
        val list = tab(R.id.notifications).v<RecyclerView>(R.id.recyclerview)
        waitFor("notifications") { count(list) == 1 }
        assertEquals(listOf(note["message"].asString, created.substring(8, 10),
                DateFormatSymbols().shortMonths[created.substring(5, 7).toInt() - 1], note["updated_at"].asString),
            texts(list, 0, R.id.tvNotificationMessage, R.id.tvDate, R.id.tvtext, R.id.tvTime))
    }

    @Test
    fun settingsRowsOpenTheirScreens() {
        loggedIn()
        val main = tab(R.id.settings)
        val rows = listOf(R.id.rvProfile to ProfileActivity::class.java, R.id.rvContact to ContactActivity::class.java,
            R.id.rlOrder to MyOrdersActivity::class.java, R.id.rvBookings to BookingsActivity::class.java,
            R.id.rvMyComplaints to ComplaintsActivity::class.java, R.id.rvTerms to CmsActivity::class.java,
            R.id.rvPrivacy to CmsActivity::class.java, R.id.rvAbout to CmsActivity::class.java)
        // Clicks each row in order and keeps the key_string extra of the intent each click starts;
        // a row that starts no such activity stalls the wait.
        val pages = rows.map { (id, cls) -> main.v<View>(id).performClick(); waitForStart(main, cls).getStringExtra("key_string") }
        // Only the three CMS rows pass a key, and each passes the title the CMS screen shows.
        assertEquals(listOf(null, null, null, null, null, "Terms of Services", "Privacy Policy", "About Us"), pages)
    }

    @Test
    fun profileUpdatesNameAddressAndPassword() {
        loggedIn()
        val a = buildActivity(ProfileActivity::class.java).setup().get()
        // The address already saved for the session is shown before anything is typed.
        assertEquals("1 Main St", a.text(R.id.etAddress))
        a.type(R.id.etName to "Ann Lee", R.id.etAddress to "2 Side St")
        a.click(R.id.btnUpdate)
        waitSnack(a, "Profile updated successfully")
        // The full typed name is stored under firstname, and the new address under address.
        assertEquals(listOf("Ann Lee", "2 Side St"), listOf(prefs.getString("firstname", null), prefs.getString("address", null)))
        // A mismatched confirmation: the server's field error lands on its field.
        a.type(R.id.etCurrentPassword to "secret12", R.id.etNewPassword to "newpass1", R.id.etConfirmPassword to "newpass2")
        a.click(R.id.btnChangePassword)
        val mismatch = "The confirm password and new password must match."
        waitSnack(a, mismatch)
        // The server's message is put on the confirmation field only; the new-password field keeps
        // no error.
        assertEquals(mismatch, a.v<EditText>(R.id.etConfirmPassword).error)
        assertNull(a.v<EditText>(R.id.etNewPassword).error)
        a.type(R.id.etConfirmPassword to "newpass1")
        a.click(R.id.btnChangePassword)
        waitSnack(a, "Password changed successfully")
        // A successful change clears the error left by the mismatch.
        assertNull(a.v<EditText>(R.id.etConfirmPassword).error)
        // Logging in through the API with the new password proves the server stored it.
        assertEquals(true, post("api/login", form("email", "ann@example.com", "password", "newpass1"), null)["success"].asBoolean)
    }

    @Test
    fun cmsShowsThePageOfItsKey() {
        for ((key, text) in listOf("Terms of Services" to R.string.cms_terms_text, "Privacy Policy" to R.string.cms_privacy_text,
                "About Us" to R.string.cms_about_text)) {
            // The key_string extra alone picks which title and string resource the screen shows.
            val a = buildActivity(CmsActivity::class.java, Intent().putExtra("key_string", key)).setup().get()
            assertEquals(listOf(key, a.getString(text)), listOf(a.text(R.id.tvTitle), a.text(R.id.tvContent)))
        }
    }

    @Test
    fun contactSendsMessage() {
        val a = buildActivity(ContactActivity::class.java).setup().get()
        // A message of two spaces passes the screen but is turned down by the server.
        a.type(R.id.etName to "Ann", R.id.etEmail to "a@b.co", R.id.etMobileNumber to "050", R.id.etMessage to "  ")
        a.click(R.id.btnSend) // refused by the server: a blank message
        // A hidden progress bar means the refusal has been handled.
        waitFor("refusal") { a.v<View>(R.id.progressBar).visibility == View.GONE }
        // After a refusal the screen must take touches again and stay open.
        assertTrue(touchable(a))
        assertFalse(a.isFinishing)
        a.type(R.id.etMessage to "Hello")
        a.click(R.id.btnSend)
        waitFor("contact sent") { a.isFinishing }
        // Exactly one contact is recorded, so the blank attempt left nothing on the server.
        assertEquals(mapOf("name" to "Ann", "email" to "a@b.co", "phone" to "050", "message" to "Hello"), server.contacts.single())
    }

    @Test
    fun myOrdersListsOrderAndOpensItsDetail() {
        val token = loggedIn()
        // A cart entry plus a checkout with payment_method "1" leaves exactly one order to list.
        post("api/cart", form("service_id", "1", "date", "2030-01-02", "time", "10:00 AM", "message", "Gate 12"), token)
        post("api/checkout", form("address", "1 Main St", "payment_method", "1"), token)
        val orders = buildActivity(MyOrdersActivity::class.java).setup().get()
        val list = orders.v<RecyclerView>(R.id.recyclerView)
        waitFor("orders") { count(list) == 1 }
        // The row shows the order id as "ORDER # 1", the net total with SAR, and the payment
        // status as Unpaid.
        assertEquals(listOf("ORDER # 1", "200 SAR", "Unpaid"), texts(list, 0, R.id.tvServiceName, R.id.tvOrderTotal, R.id.tvPaymentStatus))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardView).performClick()
        // The intent caught from the click is replayed into the detail screen, so it gets the same
        // extras the app passed.
        val detail = buildActivity(OrderDetailActivity::class.java, waitForStart(orders, OrderDetailActivity::class.java)).setup().get()
        val items = detail.v<RecyclerView>(R.id.orderDetailsRecyclerView)
        waitFor("order detail") { count(items) == 1 }
        // Payment method "1" is shown as Cash, and the gross (250 SAR) and net (200 SAR) totals
        // are shown apart.
        assertEquals(listOf("1", "Cash", "250 SAR", "200 SAR"),
            listOf(R.id.orderId, R.id.orderPMethod, R.id.orderDetailGrandTotal, R.id.orderDetailNetTotal).map { detail.text(it) })
        assertEquals(listOf("Home Deep Cleaning", "Gate 12"), texts(items, 0, R.id.tvServiceName, R.id.tvNote))
        // The booking row of an order hides its offer-price block.
        assertEquals(View.GONE, items.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.lLOfferPrice).visibility)
    }

    @Test
    fun ordersWithAnEndedSessionSaySo() {
        // A stored key the server does not accept; both screens must stop loading and say
        // "Response Failed".
        prefs.edit().putString("api_key", "ended").commit()
        val orders = buildActivity(MyOrdersActivity::class.java).setup().get()
        waitFor("orders refused") { orders.v<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals("Response Failed", snackbar(orders))
        // The detail screen gets its order id as a string extra.
        val detail = buildActivity(OrderDetailActivity::class.java, Intent().putExtra("order_id", "1")).setup().get()
        waitFor("detail refused") { detail.v<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals("Response Failed", snackbar(detail))
    }

    /** The pages the pager shows (a reload builds new fragments but shows the first ones again). */
    private fun page(a: BookingsActivity, i: Int): RecyclerView? = laidOut(a.window.decorView).let { a.supportFragmentManager.fragments
        .firstOrNull { f -> f.isAdded && f.javaClass == listOf(ActiveFragment::class.java, PreviousFragment::class.java)[i] } }
        ?.view?.findViewById(R.id.recyclerView)

    @Test
    fun myBookingsCancelAndRebookReloadTabs() {
        // Clears sticky events a previous test could have left on the shared bus.
        EventBus.getDefault().removeAllStickyEvents()
        val token = loggedIn()
        booking(token, "2")
        booking(token, "4")
        val controller = buildActivity(BookingsActivity::class.java).setup()
        val a = controller.get()
        fun page(i: Int) = page(a, i)
        // Waits until both pages exist and hold the given counts; a page not yet created counts -1
        // and keeps the wait going.
        fun tabs(active: Int, previous: Int) = waitFor("$active active, $previous previous") { count(page(0)) == active && count(page(1)) == previous }
        tabs(2, 0)
        assertEquals("Leak Repair", row(page(0)!!, 0, R.id.tvServiceName).text) // newest first
        // Cancelling the newest active booking moves it to the previous page with status
        // Cancelled.
        row(page(0)!!, 0, R.id.btnCancel).performClick()
        tabs(1, 1)
        assertEquals("Cancelled", row(page(1)!!, 0, R.id.tvStatus).text)
        // Rebooking the cancelled one adds a new active booking while the cancelled one stays in
        // the previous list.
        row(page(1)!!, 0, R.id.btnRebook).performClick()
        tabs(2, 1)
        // The rebooked service heads the active list again, with status Pending.
        assertEquals(listOf("Leak Repair", "Pending"), texts(page(0)!!, 0, R.id.tvServiceName, R.id.tvStatus))
        controller.pause().stop().destroy() // leaves no subscriber on the shared EventBus
        EventBus.getDefault().removeAllStickyEvents()
    }

    /** A screen left (Back) before its reply arrives drops the reply. */
    @Test
    fun screensLeftBeforeTheirReplyDropIt() {
        EventBus.getDefault().removeAllStickyEvents()
        val token = loggedIn()
        // Each pair names a bottom tab and the request that tab sends when it opens.
        for ((id, request) in listOf(R.id.home to "GET /api/getHome", R.id.cateogry to "GET /api/getCategories",
                R.id.booking to "GET /api/getServices", R.id.notifications to "GET /api/getNotifications")) {
            // The screen is opened and destroyed inside the block, before the request's reply is
            // let through.
            repliedAfter(request) {
                val main = buildActivity(MainActivity::class.java).setup()
                main.get().v<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = id
                main.pause().stop().destroy()
            }
        }
        booking(token, "2")
        // Each triple names the pager page, the row button on it, and the request that button
        // sends.
        for ((tab, button, request) in listOf(Triple(0, R.id.btnCancel, "POST /api/cancelBooking"),
                Triple(1, R.id.btnRebook, "POST /api/repeatBooking"))) {
            val bookings = buildActivity(BookingsActivity::class.java).setup()
            // The one booking must be on that page before its button can be clicked.
            waitFor("bookings") { count(page(bookings.get(), tab)) == 1 }
            // The click and the destroy run in one block, so the reply arrives after the screen is
            // gone.
            repliedAfter(request) { row(page(bookings.get(), tab)!!, 0, button).performClick(); bookings.pause().stop().destroy() }
        }
        EventBus.getDefault().removeAllStickyEvents()
        val main = buildActivity(MainActivity::class.java).setup()
        main.get().v<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.settings
        // Logout is left the same way: clicked, then the activity is destroyed before its reply.
        repliedAfter("POST /api/logout") { main.get().click(R.id.rvLogout); main.pause().stop().destroy() }
    }

    @Test
    fun complaintsRefusedByTheServerGiveTouchBack() {
        loggedIn()
        // The next reply is HTTP 200 but its body reports success false.
        serverAnswers(200, """{"success":false,"message":"Try again later"}""")
        val a = buildActivity(ComplaintsActivity::class.java).setup().get()
        waitFor("refusal") { a.v<View>(R.id.progressBar).visibility == View.GONE }
        // A refusal inside a 200 reply must still give touch back to the screen.
        assertTrue(touchable(a))
    }

    @Test
    fun complaintsRaiseListAndChat() {
        loggedIn()
        val c = buildActivity(ComplaintsActivity::class.java).setup()
        val list = c.get().v<RecyclerView>(R.id.recyclerview)
        // Opens the add-ticket screen; its intent is caught and rebuilt below.
        c.get().v<View>(R.id.tvAddTicket).performClick()
        val add = buildActivity(AddTicketActivity::class.java, waitForStart(c.get(), AddTicketActivity::class.java)).setup().get()
        add.type(R.id.tvSubject to "Late visit", R.id.tvMessage to "Nobody came")
        add.click(R.id.btnAddTicket)
        // Sending the ticket finishes the add screen.
        waitFor("ticket sent") { add.isFinishing }
        c.pause().resume() // back on the list, which reloads
        waitFor("complaints") { count(list) == 1 }
        // The first ticket is labelled "SP-001", with the typed subject and status Open.
        assertEquals(listOf("SP-001", "Late visit", "Open"), texts(list, 0, R.id.tvTicket, R.id.tvSubject, R.id.tvStatus))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val chat = buildActivity(ComplaintDetailActivity::class.java, waitForStart(c.get(), ComplaintDetailActivity::class.java)).setup().get()
        val msgs = chat.v<RecyclerView>(R.id.recyclerview)
        waitFor("thread") { count(msgs) == 1 }
        // The thread opens with the ticket's own message as a sent bubble.
        assertEquals("Nobody came", row(msgs, 0, R.id.sentMsgTV).text)
        chat.type(R.id.etSendComplaint to "Any news?")
        chat.click(R.id.tvSend)
        waitSnack(chat, "Message sent successfully")
        // The sent reply is added to the thread as a second row.
        waitFor("reply listed") { count(msgs) == 2 }
        assertEquals("Any news?", row(msgs, 1, R.id.sentMsgTV).text)
    }

    /** Status codes: "1" Closed, "2" Open, "3" Cancelled (the server itself only opens complaints). */
    @Test
    fun complaintStatusLabels() {
        val a = buildActivity(ComplaintsActivity::class.java).setup().get()
        // A detached list, used only as the parent when view holders are created.
        val list = RecyclerView(a).apply { layoutManager = LinearLayoutManager(a) }
        // Each complaint differs only in its status code, "1", "2" and "3" in that order.
        val adapter = RecyclerAdapter(listOf("1", "2", "3").map { UserComplaints(7, "Subject", it, "2030-01-02", "2030-01-03") },
            ComplaintsAdapterHolder::class)
        for ((i, label) in listOf("Closed", "Open", "Cancelled").withIndex()) {
            // Holders are created and bound by hand, so no layout pass is needed to read the
            // label.
            val holder = adapter.onCreateViewHolder(list, 0)
            adapter.onBindViewHolder(holder, i)
            assertEquals(label, holder.itemView.findViewById<TextView>(R.id.tvStatus).text)
        }
    }
}
