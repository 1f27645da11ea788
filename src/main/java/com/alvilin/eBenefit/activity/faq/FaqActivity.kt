/*
 * Shows a searchable list of FAQ entries. onCreate inflates the bindings, sets up the adapter and
 * toolbar, starts observing the view model's Uistate and runs a first search with the still-empty
 * search text. Each edit to the search bar restarts a 600 ms delayed search, and each posted state
 * decides which of the progress bar, list, result label, empty panel and error panel is visible.
 * Tapping an item sends it as JSON to the detail screen, and the error panel's refresh button
 * repeats the search.
 */
package com.alvilin.eBenefit.activity.faq

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.faq.detail.FaqDetailActivity
import com.alvilin.eBenefit.adapter.faq.FaqAdapter
import com.alvilin.eBenefit.databinding.ActivityFaqBinding
import com.alvilin.eBenefit.databinding.EmptyStateLayoutBinding
import com.alvilin.eBenefit.databinding.ErrorStateLayoutBinding
import com.alvilin.eBenefit.model.faq.FaqModel
import com.alvilin.eBenefit.state.common.Uistate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FaqActivity : BaseActivity() {
    private val TAG = "faq activity"
    private lateinit var adapter: FaqAdapter
    private lateinit var binding: ActivityFaqBinding
    private lateinit var emptyBinding: EmptyStateLayoutBinding
    private lateinit var errorBinding: ErrorStateLayoutBinding
    private lateinit var viewmodel: FaqViewmodel
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        // Both state-layout bindings are bound to the same root as the main binding, so their
        // views are found inside the activity's inflated layout.
        emptyBinding = EmptyStateLayoutBinding.bind(binding.root)
        errorBinding = ErrorStateLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // init has to run before onCollectUiState and search, because both use the lateinit
        // adapter and viewmodel it assigns.
        init()
        initUi()
        initToolbar()
        onCollectUiState()
        onCollectEvenState()
        // The first load uses empty text, so the view model can answer from its cache before
        // calling the API.
        search()
    }

    private fun onCollectEvenState() {
        binding.etSearchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Every edit cancels the pending job, so only the last edit in a burst searches.
                // Typing "abcd" quickly: "abc" starts a job, "abcd" cancels it and starts another,
                // and one search runs 600 ms later. A one- or two-character text cancels the
                // pending job without starting a new one.
                searchJob?.cancel()
                val searchSlide = p0.toString()
                // Debounced search: only for an empty query or more than two characters
                if (searchSlide.isEmpty() || searchSlide.length > 2) {
                    searchJob = lifecycleScope.launch {
                        // delay can be cancelled, so a cancel during this wait skips the search.
                        // Jobs in lifecycleScope also end when the activity is destroyed.
                        delay(600L)
                        search()
                    }
                }

            }
        })
        errorBinding.cvRefresh.setOnClickListener {
            search()
        }
    }

    private fun initUi() {
        binding.tvResult.visibility = View.GONE



    }

    /**
     * Reads the text when it runs, not when the key was pressed, so a delayed search uses the
     * latest text.
     */
    internal fun search() {
        val data = binding.etSearchBar.text.toString()
        viewmodel.search(data, this)
    }

    private fun init() {
        // ViewModelProvider returns the same FaqViewmodel across configuration changes, so its
        // cache and state outlive a rotation.
        viewmodel = ViewModelProvider(this).get(FaqViewmodel::class.java)
        adapter = FaqAdapter(
            arrayListOf(),this
        ) {
            // The clicked item is passed as a JSON string under the extra key "data".
            val json = Gson().toJson(it)
            Intent(this, FaqDetailActivity::class.java).apply {
                putExtra("data", json)
            }.also {
                startActivity(it)
            }

        }
        binding.rvFaq.layoutManager = LinearLayoutManager(this)
        binding.rvFaq.adapter = adapter

    }

    private fun initToolbar() {
        // The toolbar is looked up in the content view, so this must run after setContentView.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val customView = layoutInflater.inflate(R.layout.toolbar_layout, null)
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        supportActionBar?.setCustomView(customView, params)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_blue)
    }


    private fun onCollectUiState() {
        // LiveData hands the latest state to a new observer once it is active, so a recreated
        // activity shows the last list again.
        adapter.clearData()
        viewmodel.uiState.observe(this) { state ->
            when (state) {
                is Uistate.Loading -> setLoadingView()
                is Uistate.Success -> {
                    setSuccessView(state.data)
                    adapter.updateData(state.data)

                }

                is Uistate.Error -> {
                    setErrorView()
                }

                is Uistate.Idle -> {}
            }
        }
    }

    private fun setLoadingView() {
        binding.progressBar.visibility = View.VISIBLE
        binding.rvFaq.visibility = View.GONE
        binding.tvResult.visibility = View.GONE
        emptyBinding.lrEmptyState.visibility = View.GONE
        errorBinding.lrErrorState.visibility = View.GONE
    }

    private fun setSuccessView(data: List<FaqModel>?) {
        binding.progressBar.visibility = View.GONE
        binding.tvResult.visibility = View.VISIBLE
        binding.rvFaq.visibility = View.VISIBLE
        val searchSlide = binding.etSearchBar.text.toString()
        // The label follows the current text, not the keyword of the reply: an empty bar shows
        // all_list and any other text shows search_result.
        binding.tvResult.text = getString(if (searchSlide.isEmpty()) R.string.all_list else R.string.search_result)
        // A null or empty result shows the empty panel while the list stays visible with no rows.
        emptyBinding.lrEmptyState.visibility = if (data.isNullOrEmpty()) View.VISIBLE else View.GONE
        errorBinding.lrErrorState.visibility = View.GONE

    }

    private fun setErrorView() {
        binding.progressBar.visibility = View.GONE
        binding.rvFaq.visibility = View.GONE
        emptyBinding.lrEmptyState.visibility = View.GONE
        binding.tvResult.visibility = View.GONE
        errorBinding.lrErrorState.visibility = View.VISIBLE
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's back arrow goes through onBackPressed, so both ways of leaving apply the
        // same transition.
        onBackPressed()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        setOveridePendingTransisi(this)
    }


}
