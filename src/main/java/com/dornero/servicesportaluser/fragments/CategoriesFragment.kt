/*
 * Shows service categories from the server in a three-column grid, narrows them as the user types
 * in a search box, and opens the services screen for a tapped category. onCreateView attaches the
 * search watcher and starts getCategories. The request callback stores the fetched list in
 * categoriesList and builds the first adapter, and filter() builds a new adapter from that same
 * list on every edit. While the request is pending, the progress bar is visible and the window
 * ignores touches; each callback branch that runs hides the bar and clears that flag.
 */
package com.dornero.servicesportaluser.fragments

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.android.jmaxime.adapter.RecyclerAdapter
import com.google.android.material.snackbar.Snackbar
import com.model.CategoriesModel
import com.model.CategoryData
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.activities.AllServicesActivity
import com.dornero.servicesportaluser.adapters.CategoryServiceAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.FragmentCategoriesBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import java.util.ArrayList
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoriesFragment : Fragment() {
    /**
     * Assigned in onCreateView, and both getCategories and filter read it, so neither may run
     * before the view is created.
     */
    private lateinit var mBinding: FragmentCategoriesBinding
    /**
     * Empty until a response reports success. filter() reads it on every edit of the search box.
     */
    private var categoriesList: ArrayList<CategoryData> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentCategoriesBinding.inflate(inflater, container, false)
        // afterTextChanged also fires on deletions. An empty string is contained in every name, so
        // clearing the box brings back the full list.
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                filter(s.toString())
            }
        })
        // Runs every time the view is created, so a recreated view fetches the categories again.
        getCategories()
        return mBinding.root
    }

    fun getCategories() {
        mBinding.progressBar.visibility = View.VISIBLE
        // block touches while the categories are loading
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val retrofitClient = RetrofitClient()
        val retrofit = retrofitClient.getClient(requireActivity())!!
        val apiService = retrofit.create(ApiService::class.java)
        val call = apiService.getCategories("application/json")
        call.enqueue(object : Callback<CategoriesModel> {
            override fun onResponse(
                call: Call<CategoriesModel>,
                response: Response<CategoriesModel>
            ) {
                // Retrofit's body() is null for an unsuccessful HTTP status or an empty body. In
                // that case the else branch only ends the loading state and shows no message.
                val keyModel = response.body()
                if (keyModel != null) {
                    // activity is null once the fragment is detached, so the UI update is skipped
                    // instead of touching a dead view.
                    activity?.runOnUiThread {
                        // true builds the grid. false ends loading and shows "Connection Error".
                        if (keyModel.success!!) {
                            requireActivity().window.clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )
                            mBinding.progressBar.visibility = View.GONE
                            // Replaces the list that filter() searches. Any text typed before this
                            // point was matched against an empty list and produced an empty grid.
                            categoriesList = keyModel.categoryData
                            // A span count of 3 with the default vertical orientation gives three
                            // columns and as many rows as needed.
                            val gridLayoutManager = GridLayoutManager(
                                requireActivity(), 3
                            )
                            mBinding.recyclerview.layoutManager = gridLayoutManager
                            val adapter = RecyclerAdapter(
                                categoriesList,
                                CategoryServiceAdapterHolder::class,
                                object : BaseViewHolder.ItemListener {
                                    override fun onClick(view: View, position: Int) {
                                        val i =
                                            Intent(
                                                requireActivity(),
                                                AllServicesActivity::class.java
                                            )
                                        // position indexes keyModel.categoryData, which is the
                                        // same list as categoriesList here, so it matches the
                                        // unfiltered grid. The "" + prefix turns a null id into
                                        // the text "null".
                                        i.putExtra(
                                            "cat_id",
                                            "" + keyModel.categoryData[position].id
                                        )
                                        i.putExtra(
                                            "cat_name",
                                            "" + keyModel.categoryData[position].name
                                        )
                                        startActivity(i)
                                    }
                                })
                            mBinding.recyclerview.adapter = adapter
                        } else {
                            mBinding.progressBar.visibility = View.GONE
                            requireActivity().window.clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )
                            val snackbar = Snackbar.make(
                                mBinding.root,
                                "Connection Error",
                                Snackbar.LENGTH_LONG
                            )
                            val sbView = snackbar.view
                            val sbTextView =
                                sbView.findViewById<TextView>(R.id.snackbar_text)
                            sbTextView?.apply {
                                // textAlignment exists from API 17, one level above JELLY_BEAN.
                                // gravity below is set on every version.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                    sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                }
                                gravity = Gravity.CENTER
                            }
                            snackbar.show()
                        }
                    }
                } else {
                    // The body is null here, so only the loading state is ended and no snackbar is
                    // shown.
                    activity?.runOnUiThread {
                        requireActivity().window.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        mBinding.progressBar.visibility = View.GONE
                    }
                }
            }

            // Called when no HTTP response was obtained, for example on a network error or when
            // the body cannot be converted.
            override fun onFailure(call: Call<CategoriesModel>, t: Throwable) {
                activity?.runOnUiThread {
                    requireActivity().window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    mBinding.progressBar.visibility = View.GONE
                    val snackbar = Snackbar.make(
                        mBinding.root,
                        "Response Failed",
                        Snackbar.LENGTH_LONG
                    )
                    val sbView = snackbar.view
                    val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
                    sbTextView?.apply {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }
                        gravity = Gravity.CENTER
                    }
                    snackbar.show()
                }
            }
        })
    }


    /**
     * Lowercases both the name and the query with Locale.ROOT and keeps names that contain the
     * query as a substring. For example, "Clean" becomes "clean" and matches "Home Cleaning". The
     * result goes into a fresh list, so categoriesList is left unchanged for the next edit.
     */
    fun filter(text: String?) {
        val temp: MutableList<CategoryData> = ArrayList()
        for (d in categoriesList) {
            if (d.name!!.lowercase(Locale.ROOT).contains(text!!.lowercase(Locale.ROOT))) {
                temp.add(d)
            }
        }
        //update Recyclerview
        val adapter = RecyclerAdapter(
            temp, CategoryServiceAdapterHolder::class, object : BaseViewHolder.ItemListener {
                override fun onClick(view: View, position: Int) {
                    val i = Intent(requireActivity(), AllServicesActivity::class.java)
                    // temp is indexed here, not categoriesList, because adapter positions refer to
                    // the filtered list. For example, with the filter "clean" matching two
                    // categories, position 1 is the second match, whatever its place in the full
                    // list.
                    i.putExtra("cat_id", "" + temp[position].id)
                    i.putExtra("cat_name", "" + temp[position].name)
                    startActivity(i)
                }
            })
        // The click listener closes over this call's temp, so each adapter opens the items it
        // shows.
        mBinding.recyclerview.adapter = adapter
        adapter.notifyDataSetChanged()
    }


}
