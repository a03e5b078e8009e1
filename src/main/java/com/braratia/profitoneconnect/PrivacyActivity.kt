/*
 * Loads a fixed privacy page into a WebView and closes the screen when the action bar's up arrow
 * is tapped.
 */
package com.braratia.profitoneconnect

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

class PrivacyActivity : AppCompatActivity() {

    private var webView: WebView? = null
    private var progressPrivacy: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        webView = findViewById(R.id.webview)
        progressPrivacy = findViewById(R.id.progressPrivacy)

        webView?.loadUrl("https://vendor.example/privacy/")

        // Hides the spinner after a fixed one second, whether or not the page has finished
        // loading.
        Handler().postDelayed({
            progressPrivacy?.visibility = View.INVISIBLE
        }, 1000)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Ends this activity so up navigation returns to whatever screen opened it.
        finish()
        return super.onSupportNavigateUp()
    }
}
