/*
 * Shows a web page whose URL arrives in the "url_webview" intent extra, and covers it with a
 * loader dialog until the page finishes loading or reports an error. onCreate configures the
 * WebView and installs a client that dismisses the loader and closes the activity when a fixed end
 * page is reached. It then loads the URL and sets isAlreadyCreated. onResume checks connectivity
 * only while that flag is true, and the back key walks the WebView's history before leaving the
 * screen.
 */
package com.dornero.servicesportaluser.activities

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.helper.showDialog
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.databinding.ActivityWebViewBinding

class WebViewActivity : AppCompatActivity() {
    /**
     * Set at the end of onCreate and cleared after the first offline warning, so the connectivity
     * check runs on resumes after creation and stops once it has warned.
     */
    private var isAlreadyCreated = false

    private lateinit var mBinding: ActivityWebViewBinding

    var defLanguage: String = ""
    /**
     * Assigned by startLoaderAnimate at the start of onCreate; endLoaderAnimate relies on that
     * assignment having already happened.
     */
    lateinit var dialog: Dialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        //progress dialog loader
        startLoaderAnimate()

        // Set background color to white
        mBinding.webView.setBackgroundColor(Color.WHITE)
        mBinding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mBinding.webView.getSettings().setDomStorageEnabled(true)


        //enable javascript
        mBinding.webView.settings.javaScriptEnabled = true
        //disable zoom
        mBinding.webView.settings.setSupportZoom(false)
        //webchrome client if webpage includes js, alert or other stuff
        mBinding.webView.webChromeClient = WebChromeClient()
        mBinding.webView.webViewClient = WebViewClient()

        // Both callbacks end the loader, so a failed load removes it just as a finished one does.
        mBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Page has finished loading

                // Call the endLoaderAnimate() function
                endLoaderAnimate()

                 if (url != null) {
                    // Reaching this fixed end page finishes the activity and returns to the
                    // previous screen.
                    if (url!!.equals("http://203.0.113.10/paymenttest/empty.php")){finish()}
                 }
            }
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // An error has occurred
                endLoaderAnimate()
            }
        }

        //read current language
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first entry of the locale list is used; older versions read the
            // single deprecated locale.
            defLanguage = resources.configuration.locales[0].language
        } else {
            @Suppress("DEPRECATION")
            defLanguage = resources.configuration.locale.language
        }

        if (defLanguage.contains("ar")) {
        }


        val webViewUrl = intent.getStringExtra("url_webview")
        System.out.println(webViewUrl)
        // Without the extra no page is loaded.
        webViewUrl?.let { mBinding.webView.loadUrl(it) }
        // From here on, each resume checks the connection.
        isAlreadyCreated = true
    }

    override fun onResume() {
        super.onResume()
        if (isAlreadyCreated) {
            if (!isNetworkAvailable()) {
                // Perform actions when the internet connection is unavailable
                isAlreadyCreated = false
                Toast.makeText(this, "No internet connection. Please check your connection.", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Returns true when an active network exists and is connected or still connecting; a null
     * active network, as when none is available, gives false.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    /**
     * Back moves through the WebView's history first and consumes the key; with no history, or for
     * any other key, the default handling runs, which for back closes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBinding.webView.canGoBack()) {
                mBinding.webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    //////////////////////// ANIMATION FUNCTION CALLS /////////////////////////
    private fun endLoaderAnimate() {
        dialog.dismiss()
    }
    private fun startLoaderAnimate() {
        dialog = showDialog(this, R.layout.dialog_loader)
    }
}
