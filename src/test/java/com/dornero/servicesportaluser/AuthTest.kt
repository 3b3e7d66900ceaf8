package com.dornero.servicesportaluser

import com.dornero.servicesportaluser.activities.LoginActivity
import com.dornero.servicesportaluser.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AuthTest : ServerHarness() {
    @Test
    fun loginStoresSessionAndOpensMain() {
        val token = signUp("ann@example.com")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<android.widget.EditText>(R.id.etEmail).setText("ann@example.com")
        activity.findViewById<android.widget.EditText>(R.id.etPassword).setText("secret12")
        activity.findViewById<android.view.View>(R.id.btnLogin).performClick()
        waitForStart(activity, MainActivity::class.java)
        assertEquals("skip", prefs.getString("skip_login", null))
        assert(prefs.getString("api_key", "") != token) // a new session token
    }
}
