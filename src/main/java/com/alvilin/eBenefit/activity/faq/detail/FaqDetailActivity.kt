/*
 * Shows one FAQ entry, passed in as JSON, in two languages side by side, each with a title and an
 * HTML description. onCreate inflates the binding first, styles the views in initUi, then sets up
 * the toolbar. It then parses the intent extra and fills both title views and both web views. The
 * long-click block and the back handlers only add behaviour on top of that.
 */
package com.alvilin.eBenefit.activity.faq.detail

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityFaqDetailBinding
import com.alvilin.eBenefit.helper.TextHelper
import com.alvilin.eBenefit.model.faq.FaqModel

class FaqDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityFaqDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // init is empty. The later steps must run after setContentView because every one of them
        // goes through binding or findViewById.
        init()
        initUi()
        initToolbar()
        onCollectUiState()
        onCollectEventState()
    }

    private fun init() {}
    private fun onCollectEventState() {
        // Returning true consumes the long press, so the web view never starts its own text
        // selection on a long press.
        binding.webview.setOnLongClickListener {
            return@setOnLongClickListener true
        }

    }

    private fun onCollectUiState() {
        val dataJson = intent.getStringExtra("data")
        // Gson returns null for a missing extra, so the let block below leaves the views unfilled
        // instead of throwing.
        val data = Gson().fromJson(dataJson, FaqModel::class.java)
        data?.let {
            binding.tvTitle.text = it.title ?: ""
            binding.tvTitleEn.text = it.title_en ?: ""
            // Using the asset fonts folder as the base URL lets relative font references inside
            // the wrapped HTML resolve to bundled files.
            binding.webview.loadDataWithBaseURL(
                "file:///android_asset/fonts/",
                TextHelper.wrapWithHtmlTagSize(it.description ?: "", 14),
                "text/html",
                "utf-8",
                null
            )
            binding.webviewEn.loadDataWithBaseURL(
                "file:///android_asset/fonts/",
                TextHelper.wrapWithHtmlTagSize(it.description_en ?: "", 14),
                "text/html",
                "utf-8",
                null
            )
        }
    }

    private fun initUi() {
        // One typeface is loaded once and shared by both title views.
        val fontFace = ResourcesCompat.getFont(this, R.font.satoshi_regular)
        binding.tvTitle.typeface = fontFace
        binding.webview.apply {
            isLongClickable = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
        }
        binding.tvTitleEn.typeface = fontFace
        binding.webviewEn.apply {
            isLongClickable = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
        }
    }

    private fun initToolbar() {
        // Uses the Toolbar with id toolbar from the content view as the action bar, then replaces
        // its title with a custom layout.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val toolbarLayout: View =
            layoutInflater.inflate(R.layout.toolbar_layout, null)
        // A WRAP_CONTENT width with CENTER gravity keeps the custom toolbar view centred
        // horizontally instead of stretched across the bar.
        val paramx =
            ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        supportActionBar?.setCustomView(toolbarLayout, paramx)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_blue)
    }
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition is applied right after the default back handling closes the screen.
        setOveridePendingTransisi(this)
    }
}
