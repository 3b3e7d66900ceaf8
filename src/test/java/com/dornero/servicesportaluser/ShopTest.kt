/*
 * Exercises the shopping flow against the stub server: home and category lists, a category's
 * services, booking into the cart, and the cart badge flag in preferences. It also covers cart
 * totals and deletes, checkout with each payment choice, the payment WebView and search filtering.
 * Every screen built through controller is recorded in opened and torn down after the test. Lists
 * are checked by forcing the RecyclerView to lay out on a fixed phone-sized area and reading each
 * bound row's views. Server state is checked directly over HTTP with the account's token.
 */
package com.dornero.servicesportaluser

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.jmaxime.adapter.RecyclerAdapter
import com.dornero.servicesportaluser.activities.AllServicesActivity
import com.dornero.servicesportaluser.activities.BookServiceActivity
import com.dornero.servicesportaluser.activities.CartListActivity
import com.dornero.servicesportaluser.activities.CheckoutActivity
import com.dornero.servicesportaluser.activities.MainActivity
import com.dornero.servicesportaluser.activities.WebViewActivity
import com.dornero.servicesportaluser.adapters.CartAdapterHolder
import com.dornero.servicesportaluser.adapters.ServicesAdapterHolder
import com.dornero.servicesportaluser.fragments.HomeFragment
import com.dornero.servicesportaluser.helper.RetrofitClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.model.BookingService
import com.model.Carts
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** Browsing the catalogue, booking into the cart, the cart, checkout and the payment page. */
class ShopTest : ServerHarness() {
    /**
     * Filled by controller(); closeScreens pauses, stops and destroys each entry, and runCatching
     * keeps one failing teardown from skipping the rest.
     */
    private val opened = ArrayList<ActivityController<*>>()

    // Screens left open would stay registered on EventBus and catch the next test's events.
    @After
    fun closeScreens() = opened.forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * The home tab is expected to show two banners and two featured categories.
     */
    @Test
    fun homeShowsBannersAndFeaturedCategories() {
        loggedIn()
        val main = main().get()
        assertEquals(2, main.findViewById<ViewPager>(R.id.slider_viewpager_fragment_home).adapter!!.count)
        assertEquals(listOf("Cleaning", "Plumbing"), names(main))
        // Row 1 is Plumbing, whose category id in the stub data is 2.
        rows(main)[1].performClick()
        assertEquals("2", waitForStart(main, AllServicesActivity::class.java).getStringExtra("cat_id"))
    }

    @Test
    fun categoriesTabListsEveryCategory() {
        loggedIn()
        val main = main().get()
        main.findViewById<View>(R.id.cateogry).performClick()
        // Switching tabs replaces the list, so it is waited on again before any names are read.
        loaded(main)
        assertEquals(listOf("Cleaning", "Plumbing", "Electrical"), names(main))
        // Row 2, Electrical, must pass both its id and its name to the services screen.
        rows(main)[2].performClick()
        val i = waitForStart(main, AllServicesActivity::class.java)
        assertEquals(listOf("3", "Electrical"), listOf(i.getStringExtra("cat_id"), i.getStringExtra("cat_name")))
    }

    @Test
    fun servicesOfACategoryAndBookNow() {
        loggedIn()
        // Row 0 of the home list is Cleaning.
        val list = services(main().get(), 0)
        assertEquals("Cleaning", list.findViewById<TextView>(R.id.tvText).text.toString())
        assertEquals(listOf("Home Deep Cleaning", "Sofa Cleaning", "Kitchen Cleaning"), names(list))
        val row = rows(list)[0]
        assertEquals(listOf("SAR 250", "20 %"), listOf(row.text(R.id.tvServicePrice), row.text(R.id.tvoffer)))
        row.findViewById<View>(R.id.btnBookNow).performClick()
        val i = waitForStart(list, BookServiceActivity::class.java)
        // The intent carries raw values, not the shown text: price 250, offer price 200 after the
        // 20 percent offer.
        assertEquals(listOf("1", "250", "200", "20", "Home Deep Cleaning"),
            listOf("service_id", "prizee", "offer_prizee", "offerr", "service_name").map { i.getStringExtra(it) })
    }

    @Test
    fun bookingPutsTheServiceInTheCartAndShowsTheBadge() {
        val token = loggedIn()
        val main = main()
        // No cart flag is stored yet, so the badge starts hidden.
        assertEquals(View.GONE, badge(main.get()))
        // Main is paused while the booking flow runs, so that resuming it later re-reads the cart
        // flag.
        main.pause()
        val list = services(main.get(), 0)
        rows(list)[0].findViewById<View>(R.id.btnBookNow).performClick()
        val book = open(BookServiceActivity::class.java, waitForStart(list, BookServiceActivity::class.java))
        val price = book.findViewById<TextView>(R.id.tvPrice)
        assertEquals(listOf("250 SAR", "200 SAR"), listOf(price.text.toString(), book.text(R.id.tvOffferPrice)))
        // The full price is struck through when an offer price is shown beside it.
        assertTrue(price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        book.findViewById<View>(R.id.tvDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2030, 0, 15); getButton(BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle() // the dialog's button press arrives as a message
        book.findViewById<View>(R.id.tvTime).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(14, 5); getButton(BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        // DatePicker months are zero-based, so month 0 appears as 01, and 14:05 appears in 12-hour
        // form as 02:05 PM.
        assertEquals(listOf("2030-01-15", "02:05 PM"), listOf(book.text(R.id.tvDate), book.text(R.id.tvTime)))
        book.findViewById<EditText>(R.id.tvDescription).setText("Gate code 42")
        book.findViewById<View>(R.id.btnBookNow).performClick()
        waitFor("booking") { book.isFinishing }
        // The stored line holds the offer price 200, not the full 250.
        val line = carts(token).single().asJsonObject
        assertEquals(listOf("1", "2030-01-15", "02:05 PM", "Gate code 42", "200"),
            listOf("service_id", "date", "time", "message", "offer_price").map { line.get(it).asString })
        main.resume()
        assertEquals(View.VISIBLE, badge(main.get()))
    }

    @Test
    fun bookingWithTheDefaultDateAndTimeSendsAsciiDigitsInAnyLocale() {
        val token = loggedIn()
        val device = Locale.getDefault()
        // The default locale is process-wide, so it is switched to Arabic only inside try and
        // restored in finally.
        Locale.setDefault(Locale("ar"))
        try {
            // No date or time is picked, so the screen's defaults are what gets sent.
            val book = open(BookServiceActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BookServiceActivity::class.java)
                .putExtra("service_id", "2").putExtra("prizee", "120").putExtra("offer_prizee", "null").putExtra("offerr", "null"))
            book.findViewById<View>(R.id.btnBookNow).performClick()
            waitFor("booking") { book.isFinishing }
        } finally {
            Locale.setDefault(device)
        }
        val line = carts(token).single().asJsonObject
        // Compared with today's date formatted in Locale.US, that is, in ASCII digits.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), line.get("date").asString)
        // The time must be two ASCII digits, a colon, two digits, a space and AM or PM.
        assertTrue(line.get("time").asString, line.get("time").asString.matches(Regex("\\d\\d:\\d\\d [AP]M")))
    }

    /** One row view bound to an item, then reused for one without a price, an offer or a note. */
    @Test
    fun aReusedRowShowsOnlyItsOwnPriceOfferAndNote() {
        // The RecyclerView is only a parent for inflating rows and is never attached to the
        // checkout screen.
        val list = RecyclerView(open(CheckoutActivity::class.java)).apply { layoutManager = LinearLayoutManager(context) }
        // The second item has null price, offer price and offer, and is bound into the same holder
        // after the first.
        val services = RecyclerAdapter(listOf(BookingService(1, "Sofa Cleaning", "120", "100", "10"),
            BookingService(2, "Rug Cleaning", null, null, null)), ServicesAdapterHolder::class)
        val row = services.onCreateViewHolder(list, 0)
        services.onBindViewHolder(row, 0)
        services.onBindViewHolder(row, 1)
        // Nulls must show as a dash rather than leaving the first item's 120 or 10 in the reused
        // views.
        assertEquals(listOf("-", "-"), listOf(row.itemView.text(R.id.tvServicePrice), row.itemView.text(R.id.tvoffer)))
        val lines = RecyclerAdapter(listOf(Carts(1, "Sofa Cleaning", "120", null, "2030-01-15", "Gate code 42"),
            Carts(2, "Rug Cleaning", "80", null, "2030-01-16", null)), CartAdapterHolder::class)
        val line = lines.onCreateViewHolder(list, 0)
        lines.onBindViewHolder(line, 0)
        lines.onBindViewHolder(line, 1)
        // The second line's note is null, so the note view must be cleared to empty rather than
        // keep the first line's note.
        assertEquals("", line.itemView.text(R.id.tvNote))
    }

    @Test
    fun cartBadgeShowsOnlyForFlagOneAndIsReReadOnResume() {
        loggedIn()
        // Only the exact string "1" shows the badge.
        prefs.edit().putString("cart_HERE", "1").commit()
        val main = main()
        assertEquals(View.VISIBLE, badge(main.get()))
        // Each value here must hide it: "0", "true", " 1" with a leading space, and null, which
        // removes the key.
        for (flag in listOf("0", "true", " 1", null)) {
            prefs.edit().putString("cart_HERE", flag).commit()
            // pause then resume re-reads the flag without rebuilding the activity.
            main.pause().resume()
            assertEquals("flag $flag", View.GONE, badge(main.get()))
        }
    }

    @Test
    fun cartListsLinesWithTotalsDeletesAndEmpties() {
        val token = loggedIn()
        // A second account's line must not appear in this cart, and it must survive this user's
        // deletes.
        val bob = signUp("bob@example.com")
        addLine(bob, 4)
        addLine(token, 1)
        addLine(token, 2)
        prefs.edit().putString("cart_HERE", "1").commit()
        val cart = loaded(open(CartListActivity::class.java))
        assertEquals(listOf("Home Deep Cleaning", "Sofa Cleaning"), names(cart)) // not Bob's line
        // The subtotal sums full prices, 250 + 120 = 370; the total uses the offer price where one
        // exists, 200 + 120 = 320.
        assertEquals(listOf("370 SAR", "320 SAR"), listOf(cart.text(R.id.tvSubTotlal), cart.text(R.id.tvtotal)))
        val first = rows(cart)[0]
        assertEquals(listOf("250 SAR", "200 SAR"), listOf(first.text(R.id.tvPrice), first.text(R.id.tvOfferPrice)))
        // Only the line that has an offer shows its offer block.
        assertEquals(listOf(View.VISIBLE, View.GONE), rows(cart).map { it.findViewById<View>(R.id.lLOfferPrice).visibility })
        first.findViewById<View>(R.id.deleteCart).performClick()
        // A delete reloads the cart from the server, so the names are polled until one line
        // remains, leaving a total of 120.
        waitFor("reload") { names(cart) == listOf("Sofa Cleaning") }
        assertEquals("120 SAR", cart.text(R.id.tvtotal))
        rows(cart)[0].findViewById<View>(R.id.deleteCart).performClick()
        // Deleting the last line shows the empty-cart view, hides the list and the checkout
        // button, and writes "0" to the cart flag.
        waitFor("empty cart") { cart.findViewById<View>(R.id.noCartAvail).visibility == View.VISIBLE }
        assertEquals(View.GONE, cart.findViewById<View>(R.id.recyclerview).visibility)
        assertEquals(View.GONE, cart.findViewById<View>(R.id.btnProceedToCheckout).visibility)
        assertEquals("0", prefs.getString("cart_HERE", null))
        assertEquals(1, carts(bob).size())
    }

    @Test
    fun checkoutOpensThePaymentPageAndClearsTheBadge() {
        val token = loggedIn()
        addLine(token, 1)
        prefs.edit().putString("cart_HERE", "1").commit()
        val cart = loaded(open(CartListActivity::class.java))
        cart.findViewById<View>(R.id.btnProceedToCheckout).performClick()
        // The cart hands its total to checkout; 200 is service 1's offer price.
        val checkout = open(CheckoutActivity::class.java, waitForStart(cart, CheckoutActivity::class.java))
        val address = checkout.findViewById<EditText>(R.id.etAddress)
        assertEquals(listOf("200 SAR", "1 Main St"), listOf(checkout.text(R.id.tvtotal), address.text.toString()))
        // With the address cleared, placing the order only shows a toast.
        address.setText("")
        checkout.findViewById<View>(R.id.btnPlaceOrder).performClick()
        assertEquals("Address field is required", ShadowToast.getTextOfLatestToast())
        address.setText("7 Palm Rd")
        // Choosing credit card unchecks the first payment box.
        checkout.findViewById<View>(R.id.checkBoxCreditCard).performClick()
        assertFalse(checkout.findViewById<CheckBox>(R.id.checkBox).isChecked)
        checkout.findViewById<View>(R.id.btnPlaceOrder).performClick()
        val web = waitForStart(checkout, WebViewActivity::class.java)
        // The payment page is expected on the stub server's payment/1 page.
        assertEquals(server.baseUrl() + "payment/1", web.getStringExtra("url_webview"))
        // The badge flag is cleared once the payment page opens.
        assertEquals("0", prefs.getString("cart_HERE", null))
        // The order is read back from the server to check the payment method text and the edited
        // address.
        val order = get("api/myorders", token).getAsJsonArray("data").single().asJsonObject
        assertEquals(listOf("Credit Card", "7 Palm Rd"), listOf(order.get("payment_method").asString, order.get("address").asString))
    }

    @Test
    fun checkoutKeepsTheSessionAddressAndSendsPayPal() {
        val token = loggedIn()
        // adrs holds the session address and address the picked place; with address removed,
        // checkout is expected to fall back to adrs.
        prefs.edit().putString("adrs", "5 Palm St").remove("address").commit() // no place picked
        addLine(token, 1)
        // Opened directly with a total extra, skipping the cart screen.
        val checkout = open(CheckoutActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CheckoutActivity::class.java).putExtra("total_value", "200"))
        assertEquals("5 Palm St", checkout.text(R.id.etAddress))
        checkout.findViewById<View>(R.id.checkBoxPaypal).performClick()
        // The PayPal box leaves both other boxes unchecked.
        assertFalse(checkout.findViewById<CheckBox>(R.id.checkBox).isChecked || checkout.findViewById<CheckBox>(R.id.checkBoxCreditCard).isChecked)
        checkout.findViewById<View>(R.id.btnPlaceOrder).performClick()
        waitForStart(checkout, WebViewActivity::class.java)
        val order = get("api/myorders", token).getAsJsonArray("data").single().asJsonObject
        assertEquals(listOf("PayPal", "5 Palm St"), listOf(order.get("payment_method").asString, order.get("address").asString))
    }

    @Test
    fun paymentPageLoadsTheGivenUrlBehindTheLoader() {
        val url = server.baseUrl() + "payment/1"
        val web = open(WebViewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url_webview", url))
        val view = web.findViewById<WebView>(R.id.webView)
        // The url from the intent is loaded exactly as given.
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        // A loading dialog is expected to be showing until the first page finishes.
        val loader = ShadowDialog.getLatestDialog()
        assertTrue(loader.isShowing)
        // Page finish is signalled by calling the WebViewClient directly, since nothing is really
        // fetched.
        shadowOf(view).webViewClient.onPageFinished(view, url)
        // Finishing the payment page itself hides the loader but keeps the screen open.
        assertFalse(loader.isShowing || web.isFinishing)
        // The payment site's return page closes the screen (nothing is fetched).
        shadowOf(view).webViewClient.onPageFinished(view, "http://203.0.113.10/paymenttest/empty.php")
        assertTrue(web.isFinishing)
    }

    @Test
    fun searchFiltersIgnoreCaseAndOpenTheShownRow() {
        loggedIn()
        val main = main().get()
        // Matching ignores case, so "PLU" finds Plumbing.
        type(main, "PLU")
        assertEquals(listOf("Plumbing"), names(main))
        // The click must open the filtered row's category, id 2, not the category at that position
        // in the full list.
        rows(main)[0].performClick()
        assertEquals("2", waitForStart(main, AllServicesActivity::class.java).getStringExtra("cat_id"))
        // An empty query restores the full list.
        type(main, "")
        assertEquals(2, names(main).size)
        main.findViewById<View>(R.id.cateogry).performClick()
        loaded(main)
        // A query with no match leaves an empty list rather than a stale one.
        type(main, "zzz")
        assertEquals(0, names(main).size)
        type(main, "eLEC")
        assertEquals(listOf("Electrical"), names(main))
        rows(main)[0].performClick()
        val list = loaded(open(AllServicesActivity::class.java, waitForStart(main, AllServicesActivity::class.java)))
        assertEquals(listOf("Wiring Check", "Ceiling Fan Installation"), names(list))
        // Filtering works the same on the services screen, where the one match is service id 7.
        type(list, "FAN")
        assertEquals(listOf("Ceiling Fan Installation"), names(list))
        rows(list)[0].findViewById<View>(R.id.btnBookNow).performClick()
        assertEquals("7", waitForStart(list, BookServiceActivity::class.java).getStringExtra("service_id"))
        type(list, "")
        assertEquals(2, names(list).size)
    }

    @Test
    fun categoriesSearchAfterAFailedLoadShowsNothing() {
        loggedIn()
        val main = main().get()
        // The server is stopped before the tab loads, so the categories request fails.
        server.stop()
        main.findViewById<View>(R.id.cateogry).performClick()
        // The window becoming touchable again is the sign that the failed load has been handled.
        waitFor("failure") { touchable(main) }
        type(main, "plu")
        // Filtering a list that never loaded must yield zero rows rather than throw.
        assertEquals(0, main.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
    }

    @Test
    fun homeSliderAdvancesWrapsAndStopsWithItsView() {
        loggedIn()
        val main = main().get()
        val pager = main.findViewById<ViewPager>(R.id.slider_viewpager_fragment_home)
        // After three seconds of looper time the pager is expected on the second banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, pager.currentItem)
        // With two banners, up to four more one-second steps are allowed for it to wrap back to 0,
        // stopping as soon as it does.
        for (second in 1..4) if (pager.currentItem != 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, pager.currentItem) // after the last banner, the first again
        val home = main.supportFragmentManager.findFragmentById(R.id.container)!!
        // handler and runnable are private fields of HomeFragment, read by reflection on each call
        // so a replaced runnable would be seen.
        fun field(name: String) = HomeFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(home)
        val handler = field("handler") as Handler
        assertTrue(handler.hasCallbacks(field("runnable") as Runnable))
        // Leaving for the settings tab must remove the pending slide callback along with the home
        // view.
        main.findViewById<View>(R.id.settings).performClick()
        assertFalse(handler.hasCallbacks(field("runnable") as Runnable))
    }

    /**
     * Each controller is recorded before setup, so even one whose setup throws is torn down after
     * the test.
     */
    private fun <T : Activity> controller(cls: Class<T>, intent: Intent?) = Robolectric.buildActivity(cls, intent).also { opened += it }.setup()
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T = controller(cls, intent).get()
    /**
     * Returns only after the Home tab's list exists, so callers can read its rows at once.
     */
    private fun main() = controller(MainActivity::class.java, null).also { loaded(it.get()) } // Home tab loaded

    /** Taps the Home tab's category [row] and opens its services. */
    private fun services(main: Activity, row: Int): Activity {
        rows(main)[row].performClick()
        // The services screen is opened by hand from the started intent, then waited on until its
        // list exists.
        return loaded(open(AllServicesActivity::class.java, waitForStart(main, AllServicesActivity::class.java)))
    }

    /**
     * A list counts as loaded once its adapter is set, even if it has no rows.
     */
    private fun loaded(a: Activity) = a.also { waitFor("list") { a.findViewById<RecyclerView>(R.id.recyclerview).adapter != null } }

    /** The list's rows, laid out on a phone-sized area. */
    private fun rows(a: Activity): List<View> {
        val rv = a.findViewById<RecyclerView>(R.id.recyclerview)
        // An exact 1080 by 8000 pixel area is tall enough for every row of these short lists to be
        // laid out, so each holder is found; a row left off-screen would give null and fail on !!.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(8000, EXACTLY))
        rv.layout(0, 0, 1080, 8000)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Reads tvServiceName from every laid-out row, in adapter order.
     */
    private fun names(a: Activity) = rows(a).map { it.text(R.id.tvServiceName) }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun type(a: Activity, text: String) = a.findViewById<EditText>(R.id.etSearch).setText(text)
    /**
     * Visibility of the cart count view, compared against View.GONE or View.VISIBLE.
     */
    private fun badge(main: Activity) = main.findViewById<View>(R.id.tvCount).visibility

    /**
     * Adds a cart line for the given account through the HTTP API, with a fixed date and time and
     * an empty message.
     */
    private fun addLine(token: String, service: Int) = post("api/cart", FormBody.Builder().add("service_id", "$service")
        .add("date", "2030-01-15").add("time", "10:00 AM").add("message", "").build(), token)

    /**
     * GET with the bearer token; the body is parsed as a JSON object, so any other kind of reply
     * throws.
     */
    private fun get(path: String, token: String): JsonObject = OkHttpClient().newCall(Request.Builder()
        .url(RetrofitClient.BASE_URL + path).header("Authorization", "Bearer $token").build()).execute().use { JsonParser().parse(it.body()!!.string()).asJsonObject }
    /**
     * The account's cart lines as stored on the server.
     */
    private fun carts(token: String) = get("api/cart", token).getAsJsonObject("data").getAsJsonArray("carts")
}
