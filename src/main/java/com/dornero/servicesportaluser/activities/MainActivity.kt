/*
 * Hosts a bottom-navigation shell that swaps one of five fragments into the container view and
 * shows or hides a cart badge from a shared preference. onCreate inflates the binding, opens the
 * "preference" file, builds each fragment once and shows the home fragment, after which the
 * navigation listener reuses those same instances. The "cart_HERE" flag is read in both onCreate
 * and onResume, so the badge catches changes that other screens, such as the cart screen, made
 * before the user comes back. getFirebaseToken asks the messaging service for its registration
 * token and logs the result when the task completes.
 */
package com.dornero.servicesportaluser.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.databinding.ActivityMainBinding
import com.dornero.servicesportaluser.fragments.BookingsFragment
import com.dornero.servicesportaluser.fragments.CategoriesFragment
import com.dornero.servicesportaluser.fragments.HomeFragment
import com.dornero.servicesportaluser.fragments.NotificationsFragment
import com.dornero.servicesportaluser.fragments.SettingsFragment

class MainActivity : AppCompatActivity() {
    private lateinit var bottomNavigation: BottomNavigationView
    private lateinit var binding : ActivityMainBinding
    /**
     * Assigned in onCreate, which the lifecycle always runs before onResume, so the !! reads in
     * onResume find it set.
     */
    var mSharedPreferences: SharedPreferences? = null
    val token:String = ""
    private val KEY_POSITION = "keyPosition"
    var count ="0"
    override fun onResume() {
        super.onResume()
        val cartHere = mSharedPreferences!!.getString("cart_HERE", "0")
        // Only the exact string "1" shows the badge; a missing key falls back to "0" and hides it,
        // as does any other value.
        if (cartHere.toString() == "1"){
            binding.tvCount.visibility = View.VISIBLE
        }
        else{
            binding.tvCount.visibility = View.GONE
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Other screens read the same "preference" file by this name.
        mSharedPreferences = getSharedPreferences("preference", MODE_PRIVATE)
        getFirebaseToken()
        bottomNavigation = findViewById(R.id.bottomNavigation)

        // Each fragment is built once per activity creation, so switching tabs swaps these same
        // instances back in rather than new ones.
        val homeFragment = HomeFragment()
        val categoriesFragment = CategoriesFragment()
        val bookingsFragment = BookingsFragment()
        val notificationsFragment = NotificationsFragment()
        val settingsFragment = SettingsFragment()

        setCurrentFragment(homeFragment)

        // The lambda always returns true, which marks the tapped item as selected; an id not
        // listed below changes no fragment.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home -> setCurrentFragment(homeFragment)
                R.id.cateogry -> setCurrentFragment(categoriesFragment)
                R.id.booking -> setCurrentFragment(bookingsFragment)
                R.id.notifications -> setCurrentFragment(notificationsFragment)
                R.id.settings -> setCurrentFragment(settingsFragment)
            }
            true
        }

        binding.cart.setOnClickListener {
            val i = Intent(this, CartListActivity::class.java)
            startActivity(i)
        }
        getFirebaseToken()
        val cartHere = mSharedPreferences!!.getString("cart_HERE", "0")

        if (cartHere.toString() == "1"){
            binding.tvCount.visibility = View.VISIBLE
        }
        else{
            binding.tvCount.visibility = View.GONE
        }
    }


    private fun setCurrentFragment(fragment: Fragment) : FragmentTransaction{
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, fragment)
        // Runs the replace synchronously, so the container already holds the fragment when this
        // returns, and does not throw if the activity's state has been saved, at the cost of that
        // change possibly being lost.
        fragmentTransaction.commitNowAllowingStateLoss()
        return fragmentTransaction
    }
    /**
     * The token request is asynchronous, so this returns before the completion listener below has
     * run.
     */
    fun getFirebaseToken(): String {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->

                if (!task.isSuccessful) {
                    Log.e("TGED", "Fetching FCM registration token failed", task.exception)
                    // The labelled return leaves only the listener lambda, skipping the token log
                    // on failure.
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result
                Log.e("TGED", "FB TOKEN=> $token")

            })

        return token
    }
}
