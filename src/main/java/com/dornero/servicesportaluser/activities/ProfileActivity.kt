/*
 * Loads the signed-in user from the "preference" SharedPreferences file into the form and sends
 * two authorised requests: a profile update carrying the name, the address and the stored
 * coordinates, and a password change. The bearer token is built once in onCreate from the stored
 * api_key, and both calls reuse it. A successful update writes the returned user back into the
 * same file, so later readers see the new values. The address field is refilled on every resume.
 * Each call shows the progress bar while it runs and hides it in both callbacks. A null body shows
 * "Connection Error" and a network failure shows "Response Failed".
 */
package com.dornero.servicesportaluser.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.model.ChangePasswordModel
import com.model.LoginRegisterModel
import com.helper.showMessage
import com.dornero.servicesportaluser.databinding.ActivityProfileBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the stored user, saves a new name and address (with the coordinates LocationActivity
 * stores) and changes the password.
 */
class ProfileActivity : AppCompatActivity() {
    private lateinit var binding: ActivityProfileBinding
    /**
     * Opened in onCreate and dereferenced with !! everywhere after that, so nothing may use it
     * earlier.
     */
    var mSharedPreferences: SharedPreferences? = null
    var token: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mSharedPreferences = getSharedPreferences("preference", MODE_PRIVATE)
        // With no stored api_key this becomes "Bearer " with nothing after it. It is built only
        // once, so a new api_key saved by updateProfile reaches this field only when the activity
        // is created again.
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")

        binding.etName.setText(mSharedPreferences!!.getString("firstname", ""))
        binding.tvEmail.text = mSharedPreferences!!.getString("email", "")
        // Email and phone are only displayed; neither is sent by updateProfile.
        binding.tvMobileNumber.text = mSharedPreferences!!.getString("mobilenumber", "")

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivLocation.setOnClickListener {
            startActivity(Intent(this@ProfileActivity, LocationActivity::class.java))
        }

        binding.btnUpdate.setOnClickListener {
            val name = binding.etName.text.toString()
            val address = binding.etAddress.text.toString()
            if (name.isNotEmpty() && address.isNotEmpty()) {
                // The coordinates are whatever "latitude" and "longitude" hold at the moment of
                // the tap, not derived from the typed address; with none stored, both go as empty
                // strings.
                updateProfile(
                    name,
                    address,
                    "" + mSharedPreferences!!.getString("latitude", ""),
                    "" + mSharedPreferences!!.getString("longitude", "")
                )
            } else {
                showMessage("Above Fields cannot be empty!")
            }
        }

        binding.btnChangePassword.setOnClickListener {
            val currentPassword = binding.etCurrentPassword.text.toString()
            val newPassword = binding.etNewPassword.text.toString()
            val confirmPassword = binding.etConfirmPassword.text.toString()
            if (currentPassword.isNotEmpty() && newPassword.isNotEmpty() && confirmPassword.isNotEmpty()) {
                changePassword(currentPassword, newPassword, confirmPassword)
            } else {
                showMessage("Above Fields cannot be empty!")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // As in RegisterActivity: the address stored by LocationActivity (or at login) fills the
        // field.
        binding.etAddress.setText(mSharedPreferences!!.getString("address", ""))
    }

    fun updateProfile(name: String, address: String, addressLat: String, addressLong: String) {
        binding.progressBar.visibility = View.VISIBLE
        val apiService = RetrofitClient().getClient(this)!!.create(ApiService::class.java)
        val call = apiService.updateProfile(
            token!!, "application/json", name, address, addressLat, addressLong
        )
        call.enqueue(object : Callback<LoginRegisterModel> {
            override fun onResponse(
                call: Call<LoginRegisterModel>, response: Response<LoginRegisterModel>
            ) {
                val keyModel = response.body()
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    if (keyModel != null) {
                        // A success that carries no data stores nothing but still shows the
                        // server's message.
                        if (keyModel.success == true && keyModel.data != null) {
                            // Stored under the keys LoginActivity writes, so every screen reads
                            // the new values.
                            val data = keyModel.data!!
                            val editor = mSharedPreferences!!.edit()
                            // The old api_key stays when the response carries no token.
                            data.token?.let { editor.putString("api_key", it) }
                            // The coordinates and the address each go under two keys (addresslong
                            // and longitude, addresslat and latitude, adrs and address), so code
                            // reading either name gets the same value. A null field is stored as
                            // the text "null". commit writes synchronously, before the message
                            // appears.
                            editor.putString("firstname", "" + data.name)
                                .putString("email", "" + data.email)
                                .putString("addresslong", "" + data.addressLong)
                                .putString("addresslat", "" + data.addressLat)
                                .putString("adrs", "" + data.address)
                                .putString("customer_id", "" + data.userId)
                                .putString("mobilenumber", "" + data.phone)
                                .putString("longitude", "" + data.addressLong)
                                .putString("address", "" + data.address)
                                .putString("latitude", "" + data.addressLat)
                                .commit()
                        }
                        showMessage("" + keyModel.message)
                    } else {
                        showMessage("Connection Error")
                    }
                }
            }

            override fun onFailure(call: Call<LoginRegisterModel>, t: Throwable) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    showMessage("Response Failed")
                }
            }
        })
    }

    fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String) {
        binding.progressBar.visibility = View.VISIBLE
        val apiService = RetrofitClient().getClient(this)!!.create(ApiService::class.java)
        // Uses the same token as updateProfile; the three passwords go as typed, with no
        // comparison here.
        val call = apiService.changepassword(
            token!!, "application/json", currentPassword, newPassword, confirmPassword
        )
        call.enqueue(object : Callback<ChangePasswordModel> {
            override fun onResponse(
                call: Call<ChangePasswordModel>, response: Response<ChangePasswordModel>
            ) {
                val keyModel = response.body()
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    if (keyModel != null) {
                        // The server's field errors show on the fields they name.
                        binding.etNewPassword.error = keyModel.errors?.newPassword?.firstOrNull()
                        // Assigning null removes an error left from an earlier attempt, so only
                        // this response's field errors remain.
                        binding.etConfirmPassword.error =
                            keyModel.errors?.confirmPassword?.firstOrNull()
                        // The fields are emptied only on success, so a rejected attempt keeps what
                        // was typed for correcting.
                        if (keyModel.success == true) {
                            binding.etCurrentPassword.text.clear()
                            binding.etNewPassword.text.clear()
                            binding.etConfirmPassword.text.clear()
                        }
                        showMessage("" + keyModel.message)
                    } else {
                        showMessage("Connection Error")
                    }
                }
            }

            override fun onFailure(call: Call<ChangePasswordModel>, t: Throwable) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    showMessage("Response Failed")
                }
            }
        })
    }

    /**
     * Messages go through the shared helper and are shown against the root view.
     */
    private fun showMessage(message: String) = showMessage(binding.root, message)
}
