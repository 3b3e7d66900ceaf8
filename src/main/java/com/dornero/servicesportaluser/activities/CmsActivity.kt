package com.dornero.servicesportaluser.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.databinding.ActivityCmsBinding

/**
 * Shows the page named by the "key_string" extra under that title. ApiService has no call for
 * these pages, so their texts are string resources.
 */
class CmsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCmsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCmsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }

        val page = intent.getStringExtra("key_string")
        binding.tvTitle.text = page
        binding.tvContent.text = when (page) {
            "Terms of Services" -> getString(R.string.cms_terms_text)
            "Privacy Policy" -> getString(R.string.cms_privacy_text)
            "About Us" -> getString(R.string.cms_about_text)
            else -> ""
        }
    }
}
