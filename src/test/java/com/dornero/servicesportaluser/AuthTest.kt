/*
 * Exercises sign-in, registration, code verification, password reset and logout through
 * Robolectric activities against the harness's stub server. Accounts are seeded either through the
 * API (signUp, registered) or with loggedIn, and verification codes are read back from the mail
 * the server records for an address. Outcomes are checked in three places: the activity each
 * screen starts next, the shared preferences (api_key, skip_login), and follow-up API calls with
 * the old token. The last test stops the server and starts a new one on port 18080 inside the
 * test, so the server field then holds the new instance.
 */
package com.dornero.servicesportaluser

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dornero.servicesportaluser.activities.ForgotPasswordActivity
import com.dornero.servicesportaluser.activities.LoginActivity
import com.dornero.servicesportaluser.activities.MainActivity
import com.dornero.servicesportaluser.activities.OtpVerificationActivity
import com.dornero.servicesportaluser.activities.RegisterActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

class AuthTest : ServerHarness() {
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Takes the six digits after "code is" in the latest mail to that address; the !! fails the
     * test when no code is found.
     */
    private fun codeMailedTo(email: String) = Regex("code is (\\d{6})").find(server.lastMailTo(email))!!.groupValues[1]

    /** An account registered but not yet verified, its token stored as RegisterActivity stores it. */
    private fun registered(email: String) {
        // Registers through the API rather than the form, so no screen is involved.
        val form = FormBody.Builder().add("email", email).add("name", "Ann").add("password", "secret12")
            .add("confirm_password", "secret12").build()
        prefs.edit().putString("api_key", post("api/register", form, null).getAsJsonObject("data").get("token").asString).commit()
    }

    /** The code screen opened with the extras RegisterActivity gives it. */
    private fun otpScreen(email: String) = Robolectric.buildActivity(OtpVerificationActivity::class.java, Intent().apply {
        // Each listed key_ extra is given as an empty string; only key_email carries a value.
        listOf("phone", "name", "password", "confirm_password", "address", "address_lat", "address_long", "device_token")
            .forEach { putExtra("key_$it", "") }
        putExtra("key_email", email)
    }).setup().get()

    /**
     * Types one digit into each of the six boxes in order; a code shorter than six characters
     * throws from substring.
     */
    private fun OtpVerificationActivity.enter(code: String) =
        listOf(R.id.etFirstNumber, R.id.etSecondNumber, R.id.etThirdNumber, R.id.etFourthNumber, R.id.etFifthNumber,
            R.id.etSixthNumber).forEachIndexed { i, id -> type(id, code.substring(i, i + 1)) }

    private fun settingsOf(main: MainActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.settings
    }

    @Test
    fun loginStoresSessionAndOpensMain() {
        // signUp returns the token of the new account, which a real login must replace.
        val token = signUp("ann@example.com")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<android.widget.EditText>(R.id.etEmail).setText("ann@example.com")
        activity.findViewById<android.widget.EditText>(R.id.etPassword).setText("secret12")
        activity.findViewById<android.view.View>(R.id.btnLogin).performClick()
        waitForStart(activity, MainActivity::class.java)
        assertEquals("skip", prefs.getString("skip_login", null))
        assert(prefs.getString("api_key", "") != token) // a new session token
    }

    @Test
    fun storedSessionGoesStraightToMain() {
        // With a session already stored, the login screen skips its form.
        loggedIn()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitForStart(login, MainActivity::class.java)
        // Login leaves the back stack when it forwards to MainActivity.
        assertTrue(login.isFinishing)
    }

    @Test
    fun loginRefusesEmptyFieldAndWrongPassword() {
        signUp("ann@example.com")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.etEmail, "ann@example.com")
        // The password is still empty, so the screen refuses before sending.
        login.click(R.id.btnLogin)
        waitFor("empty field") { snackbar(login) == "Email/Password cannot be empty" }
        login.type(R.id.etPassword, "wrong-pass")
        login.click(R.id.btnLogin)
        // The wrong password reaches the server, and its refusal text is shown as is.
        waitFor("refusal") { snackbar(login) == "These credentials do not match our records." }
        // A refused login starts no activity and never stores skip_login.
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(prefs.contains("skip_login"))
    }

    @Test
    fun registerSendsCodeAndOpensCodeScreen() {
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        reg.type(R.id.etName, "Ann"); reg.type(R.id.etEmail, "ann@example.com"); reg.type(R.id.etMobileNumber, "0500000000")
        reg.type(R.id.etAddress, "1 Main St"); reg.type(R.id.etPassword, "secret12"); reg.type(R.id.etConfirmPassword, "secret12")
        reg.click(R.id.btnNext)
        // waitForStart gives back the intent that was started, so its extras can be checked.
        val otp = waitForStart(reg, OtpVerificationActivity::class.java)
        assertEquals("ann@example.com", otp.getStringExtra("key_email"))
        // Registering stores the new token under api_key straight away.
        assertTrue(prefs.getString("api_key", "")!!.isNotEmpty())
        // The server has mailed a verification code to the new address.
        assertTrue(server.lastMailTo("ann@example.com")!!.contains("verification code is"))
    }

    @Test
    fun registerValidationChainStopsAtFirstBadField() {
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // Phone and address are typed once and kept for every case.
        reg.type(R.id.etMobileNumber, "0500000000"); reg.type(R.id.etAddress, "1 Main St")
        // name, email, password, confirmation -> the field expected to carry the error, and its text
        val cases = listOf(
            listOf("", "ann@example.com", "secret12", "secret12", R.id.etName, "Field cannot be empty"),
            listOf("Ann", "ann@example", "secret12", "secret12", R.id.etEmail, "Enter valid email address"),
            // addresses with a subdomain, a hyphen, a digit or capitals pass on to the password check
            listOf("Ann", "ann@mail.example.com", "secre", "secret12", R.id.etPassword, "Password is too weak"),
            listOf("Ann", "Ann@My-Mail2.COM", "secre", "secret12", R.id.etPassword, "Password is too weak"),
            listOf("Ann", "ann@example.com", "secre", "secret12", R.id.etPassword, "Password is too weak"),
            listOf("Ann", "ann@example.com", "secret", "secret12", R.id.etPassword, "Password must be 8 characters"),
            listOf("Ann", "ann@example.com", "secret1", "secret12", R.id.etPassword, "Password must be 8 characters"),
            listOf("Ann", "ann@example.com", "secret12", "secret1", R.id.etConfirmPassword, "Password must be 8 characters"))
        // Checks run name, email, password, confirmation, and each case breaks only one field: a
        // 5-letter password is too weak, 6 or 7 letters too short, and a 7-letter confirmation is
        // also too short.
        for (c in cases) {
            reg.type(R.id.etName, c[0] as String); reg.type(R.id.etEmail, c[1] as String)
            reg.type(R.id.etPassword, c[2] as String); reg.type(R.id.etConfirmPassword, c[3] as String)
            reg.click(R.id.btnNext)
            // The case list is the failure message, so a failing assertion names its row.
            assertEquals(c.toString(), c[5], reg.findViewById<EditText>(c[4] as Int).error?.toString())
            assertEquals(c.toString(), View.GONE, reg.findViewById<View>(R.id.progressBar).visibility) // nothing sent
        }
        // No case got past the checks, so the server mailed nothing.
        assertTrue(server.outbox.isEmpty())
    }

    @Test
    fun registerKeepsTypedAddressAndShowsTheServersRefusal() {
        // The address is already taken, so registering it again must fail on the server.
        signUp("ann@example.com")
        val controller = Robolectric.buildActivity(RegisterActivity::class.java).setup()
        val reg = controller.get()
        reg.type(R.id.etName, "Ann"); reg.type(R.id.etEmail, "ann@example.com"); reg.type(R.id.etMobileNumber, "0500000000")
        reg.type(R.id.etAddress, "1 Main St"); reg.type(R.id.etPassword, "secret12"); reg.type(R.id.etConfirmPassword, "secret12")
        controller.pause().resume() // briefly away, with no address stored
        // The typed address survives the pause and resume.
        assertEquals("1 Main St", reg.findViewById<EditText>(R.id.etAddress).text.toString())
        reg.click(R.id.btnNext)
        // The server's refusal is shown and no code screen is opened.
        waitFor("refusal") { snackbar(reg) == "The email has already been taken." }
        assertNull(shadowOf(reg).nextStartedActivity)
    }

    @Test
    fun resendMailsNewCodeWhichOpensMain() {
        registered("ann@example.com")
        val otp = otpScreen("ann@example.com")
        // The code screen shows the address the code went to.
        assertEquals("ann@example.com", otp.findViewById<TextView>(R.id.tvNumber).text.toString())
        otp.click(R.id.tvResendOtp)
        waitFor("resend") { snackbar(otp) == "A new verification code was sent to ann@example.com" }
        // Two mails: the first from registration and the second from the resend.
        assertEquals(2, server.outbox.size)
        // Reads the latest mail, so the resent code is the one entered.
        val code = codeMailedTo("ann@example.com")
        otp.enter(code)
        otp.click(R.id.btnSubmit)
        waitForStart(otp, MainActivity::class.java)
        assertEquals("skip", prefs.getString("skip_login", null))
    }

    @Test
    fun codeIsMadeOfTheSixBoxesAsTheyStand() {
        registered("ann@example.com")
        val code = codeMailedTo("ann@example.com")
        val otp = otpScreen("ann@example.com")
        // Adds 1 to the last digit modulo 10, so it always differs: a final 9 becomes 0.
        val wrongLast = code.dropLast(1) + ((code.last() - '0' + 1) % 10)
        otp.enter(wrongLast)
        otp.click(R.id.btnSubmit)
        // A wrong code gives "Connection Error" and does not sign in.
        waitFor("refusal") { snackbar(otp) == "Connection Error" }
        assertFalse(prefs.contains("skip_login"))
        otp.type(R.id.etSixthNumber, code.takeLast(1)) // correcting the last box alone
        otp.click(R.id.btnSubmit)
        waitForStart(otp, MainActivity::class.java)
        assertEquals("skip", prefs.getString("skip_login", null))
    }

    @Test
    fun codeSentWithAnEndedSessionSaysSo() {
        registered("ann@example.com")
        val code = codeMailedTo("ann@example.com")
        // The code is mailed first, then the stored session is replaced with one the server
        // refuses.
        prefs.edit().putString("api_key", "ended").commit()
        val otp = otpScreen("ann@example.com")
        otp.enter(code)
        otp.click(R.id.btnSubmit)
        waitFor("failure") { snackbar(otp) == "Response Failed" }
        // The failure must also hide the progress bar.
        assertEquals(View.GONE, otp.findViewById<View>(R.id.progressBar).visibility)
        assertFalse(prefs.contains("skip_login"))
    }

    @Test
    fun forgotPasswordResetsAndNewPasswordLogsIn() {
        signUp("ann@example.com")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.tvForgot)
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java,
            waitForStart(login, ForgotPasswordActivity::class.java)).setup().get()
        forgot.type(R.id.etEmail, "ann@example.com")
        forgot.click(R.id.btnSend)
        // The code and new-password fields appear only once the server has mailed the code.
        waitFor("code fields") { forgot.findViewById<View>(R.id.llReset).visibility == View.VISIBLE }
        forgot.type(R.id.etOtp, codeMailedTo("ann@example.com"))
        forgot.type(R.id.etPassword, "newpass99"); forgot.type(R.id.etConfirmPassword, "newpass99")
        forgot.click(R.id.btnReset)
        // A successful reset finishes the screen and returns to login.
        waitFor("reset") { forgot.isFinishing }
        // Login is still alive under the reset screen and is used directly.
        login.type(R.id.etEmail, "ann@example.com"); login.type(R.id.etPassword, "newpass99")
        login.click(R.id.btnLogin)
        waitForStart(login, MainActivity::class.java)
    }

    @Test
    fun logoutEndsSessionClearsPrefsAndOpensLogin() {
        val token = loggedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settingsOf(main)
        main.click(R.id.rvLogout)
        waitForStart(main, LoginActivity::class.java)
        assertTrue(main.isFinishing)
        // Logging out empties every preference, not just the session keys.
        assertTrue(prefs.all.isEmpty())
        // The old token is refused afterwards, so the session really ended on the server.
        assertEquals("Unauthenticated.", post("api/logout", FormBody.Builder().build(), token).get("message").asString)
    }

    @Test
    fun logoutUnreachableKeepsSessionButAnEndedSessionIsCleared() {
        val token = loggedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settingsOf(main)
        // With the server stopped, the logout request cannot connect.
        server.stop()
        main.click(R.id.rvLogout)
        // Checked straight after the click: touch is blocked while the request is pending.
        assertFalse(touchable(main))
        waitFor("failure") { snackbar(main) == "Response Failed" }
        assertTrue(touchable(main))
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(main.isFinishing)
        // A failed logout keeps the stored token and stays on the screen.
        assertEquals(token, prefs.getString("api_key", null))
        server = StubServer.start(18080) // a new server: the session is unknown to it (401)
        // Logging out again now gets a 401, which still clears preferences and opens login.
        main.click(R.id.rvLogout)
        waitForStart(main, LoginActivity::class.java)
        assertTrue(main.isFinishing)
        assertTrue(prefs.all.isEmpty())
    }
}
