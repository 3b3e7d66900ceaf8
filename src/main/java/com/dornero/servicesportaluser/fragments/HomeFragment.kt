/*
 * Shows the home screen: a banner slider that advances on its own, a three-column grid of featured
 * categories, and a search box that narrows that grid by name. onCreateView binds the views,
 * starts a one-second poll on a Handler and requests the home data through Retrofit. The response
 * callback fills the slider through the nested SliderAdapter and the grid through RecyclerAdapter,
 * and keeps the categories in featuredList for filter to search. The poll starts a CountDownTimer
 * that moves the slider one page forward, and isCountDownTimerActive keeps more than one timer
 * from running. A tap on a category opens AllServicesActivity with that category's id and name.
 */
package com.dornero.servicesportaluser.fragments

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.android.jmaxime.adapter.RecyclerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.helper.IMAGE_URL
import com.model.Banners
import com.model.FeaturedCategories
import com.model.HomeDataModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.activities.AllServicesActivity
import com.dornero.servicesportaluser.adapters.HomeServicesAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.FragmentHomeBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment() {




    /**
     * Set in onCreateView; the network callbacks, the slider timer and filter all reach the views
     * through it.
     */
    private lateinit var mBinding: FragmentHomeBinding
    /**
     * Assigned only after a successful home response. Until then it stays uninitialized, which is
     * why filter checks it before reading.
     */
    private lateinit var featuredList : ArrayList<FeaturedCategories>
    /**
     * Created in onCreateView; runnable dereferences it with !!, so it must exist before runnable
     * first runs.
     */
    private var handler: Handler? = null
    private var mContext: Context? = null
    /**
     * Index of the banner now shown. onPageSelected writes it and automateSlider reads it to pick
     * the next page.
     */
    private var currentPage = 0
    /**
     * True from the moment automateSlider starts a timer until that timer finishes, so the
     * one-second poll never starts a second timer on top of it.
     */
    private var isCountDownTimerActive = false
    /**
     * Timer length in milliseconds. The poll checks every 1000 ms, so the slider advances about
     * every two to three seconds: two seconds of timer, then up to one second until the next poll
     * sees the flag cleared.
     */
    private val SLIDER_TIMER = 2000L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{

        mBinding = FragmentHomeBinding.inflate(inflater, container, false)

        // Every edit to the search box re-filters the category grid.
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                filter(s.toString())
            }
        })





        mBinding.sliderViewpagerFragmentHome.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                page: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
               // currentPage follows the page shown, so the slider advances from there.
               currentPage = position

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // The no-argument constructor binds to the looper of the calling thread, here the main
        // thread, so the poll and the slider changes run on the UI thread.
        handler = Handler()
        handler!!.postDelayed(runnable, 1000)

        // Runs the poll at once. run() first removes pending copies, including the one posted just
        // above, so one poll remains.
        runnable.run()

        // Loads banners and categories; the slider has no pages until this returns.
        getHome()
        return mBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The slider poll ends with the view; onCreateView starts it again.
        handler?.removeCallbacks(runnable)
    }


    /**
     * Starts a single countdown; only onFinish acts, moving the slider one page forward and
     * clearing the flag so the next poll can start another timer.
     */
    private fun automateSlider() {
        isCountDownTimerActive = true
        object : CountDownTimer(SLIDER_TIMER, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // Example with 3 banners: currentPage 2 gives currPage 3, which is not below the
                // count of 3, so it resets to 0. With no adapter yet the count is 0 and currPage
                // is always 0.
                var currPage = currentPage + 1
                // After the last banner the slider wraps round to the first.
                if (currPage >= (mBinding.sliderViewpagerFragmentHome.adapter?.count ?: 0)) {
                    currPage = 0
                }
                // Selecting the page fires onPageSelected, which stores the new index in
                // currentPage for the next round.
                mBinding.sliderViewpagerFragmentHome.setCurrentItem(currPage)
                isCountDownTimerActive = false
            }
        }.start()
    }


    /**
     * The poll loop: every second it starts a slider timer unless one is already running.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            if (!isCountDownTimerActive) {
                automateSlider()
            }
            // Reposts itself every second for as long as the handler holds it; a pending copy is
            // dropped first, so only one poll runs.
            handler!!.removeCallbacks(this)
            handler!!.postDelayed(this, 1000)
        }
    }



    /**
     * Shows the progress bar and blocks touches, then requests the home data asynchronously; every
     * callback branch below clears the block again.
     */
    fun getHome(){
        mBinding.progressBar.visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE on the activity window stops all touches while the request is
        // pending.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE

        )
        val apiService =
            RetrofitClient().getClient(requireActivity())!!.create(ApiService::class.java)
        val call = apiService.getHome("application/json")
        call.enqueue(object : Callback<HomeDataModel>  {

            override fun  onResponse(call: Call<HomeDataModel>, response: Response<HomeDataModel>) {

                // body() is null when the response was not successful, which leads to the branch
                // that only clears the loading state.
                val keyModel = response.body()

               keyModel?.let {keyModel->
                   activity?.runOnUiThread {

                       // A success flag of true fills the screen. False leaves it empty and shows
                       // a "Connection Error" snackbar.
                       if ( keyModel!!.success!!){


                           requireActivity().window.clearFlags(
                               WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                           )
                           mBinding.progressBar.visibility = View.GONE

                           // One slider page per banner in the response.
                           val adapter = SliderAdapter(
                               requireActivity(), keyModel.homeData!!.banners
                           )

                           mBinding.sliderViewpagerFragmentHome.adapter = adapter



                           val layoutManager = GridLayoutManager(requireActivity(), 3)
                           mBinding.recyclerview.layoutManager = layoutManager


                           // Stored so later searches filter the full list returned here.
                           featuredList = keyModel.homeData!!.featuredCategories
                           val categoriesAdapter = RecyclerAdapter(
                               featuredList, HomeServicesAdapterHolder::class,
                               object : BaseViewHolder.ItemListener {
                                   override fun onClick(view: View, position: Int) {


                                       val i = Intent(requireActivity(), AllServicesActivity::class.java)
                                       // Concatenating with an empty string sends the id and name
                                       // as String extras.
                                       i.putExtra("cat_id", "" +  keyModel.homeData!!.featuredCategories[position].id)
                                       i.putExtra("cat_name", "" +   keyModel.homeData!!.featuredCategories[position].name)
                                       startActivity(i)


                                   }


                               }
                           )
                           mBinding.recyclerview.adapter = categoriesAdapter


                       }else {
                           requireActivity().window.clearFlags(
                               WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                           )
                           mBinding.progressBar.visibility = View.GONE
                           val snackBar = Snackbar.make(mBinding.root, "Connection Error", Snackbar.LENGTH_LONG)
                           val sbView = snackBar.view
                           val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                           if (textView != null) {
                               // textAlignment exists only from API 17, so older devices rely on
                               // gravity alone.
                               if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                   textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                               }
                               textView.gravity = Gravity.CENTER
                           }
                           snackBar.show()

                       }
                       }


               }?:run{
                   // No body: just ends the loading state, with no message.
                   activity?.runOnUiThread {
                       requireActivity().window.clearFlags(
                           WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                       )
                       mBinding.progressBar.visibility = View.GONE
                   }

               }


            }

            // Called when no response arrives at all, such as a network error; it ends the loading
            // state and shows "Response Failed".
            override fun onFailure(call: Call<HomeDataModel>, throwable: Throwable) {
                activity?.runOnUiThread {
                    requireActivity().window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    mBinding.progressBar.visibility = View.GONE

                    val snackBar = Snackbar.make(mBinding.root, "Response Failed", Snackbar.LENGTH_LONG)
                    val sbView = snackBar.view
                    val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                    if (textView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }
                        textView.gravity = Gravity.CENTER
                    }
                    snackBar.show()
                }
            }

        })

    }








    /**
     * ViewPager adapter that inflates one sliderlayout page per banner and loads its image with
     * Glide; it uses the page view itself as the page key.
     */
    class SliderAdapter(
        var context: Context,
        var bannersSliderModels: List<Banners>
    ) : androidx.viewpager.widget.PagerAdapter() {
        var layoutInflater: LayoutInflater? = null
        override fun getCount(): Int {
            return bannersSliderModels.size
        }

        /**
         * instantiateItem returns the inflated view as the key, so a page matches its key only
         * when they are the same view. The cast expects the layout root to be a RelativeLayout.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object` as RelativeLayout
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with attachToRoot false, so the view is added to the container by hand
            // below.
            val view = layoutInflater!!.inflate(R.layout.sliderlayout, container, false)

            val imageView = view.findViewById<ImageView>(R.id.imgView)

            // The image URL is IMAGE_URL followed by the banner's image path. DATA caching keeps
            // the downloaded bytes on disk, the sample drawable shows while loading, and the image
            // is center-cropped to fill the view.
            Glide
                .with(context)
                .load(IMAGE_URL+ bannersSliderModels[position].image)
                .apply(RequestOptions.placeholderOf(R.drawable.sample))
                .apply(RequestOptions.skipMemoryCacheOf(false))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                .apply(RequestOptions.centerCropTransform())
                .into(imageView)


            container.addView(view)
            return view
        }

        /**
         * Removes the page that instantiateItem added, using the same view it returned as the key.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as RelativeLayout
            container.removeView(view)
        }
    }
    /**
     * Case-insensitive substring match on category names: "plu" keeps "Plumbing". An empty query
     * matches every name, because any string contains "", so clearing the box restores the full
     * list.
     */
    fun filter(text: String?) {

        // Nothing to filter until the categories have been loaded
        if (!::featuredList.isInitialized) return

        val temp: MutableList<FeaturedCategories?> = ArrayList()
        for (d in featuredList) {

           // Locale.ROOT lowercases both sides the same way whatever the device language.
           if (d.name!!.lowercase(Locale.ROOT).contains(text!!.lowercase(Locale.ROOT))) {
                temp.add(d)
            }
        }
        //update recyclerview


        val categoriesAdapter = RecyclerAdapter(
           temp, HomeServicesAdapterHolder::class,
           object : BaseViewHolder.ItemListener {
               override fun onClick(view: View, position: Int) {

                   // Positions index temp, the filtered list the grid now shows, not featuredList.
                   val i = Intent(requireActivity(), AllServicesActivity::class.java)
                   i.putExtra(
                       "cat_id",
                       "" +   temp[position]?.id)
                   i.putExtra(
                       "cat_name",
                      "" + temp[position]?.name)
                   startActivity(i)


               }


           }
       )

        // Each search replaces the grid's adapter with a new one built from the matches.
        mBinding.recyclerview.adapter = categoriesAdapter
        categoriesAdapter.notifyDataSetChanged()

    }

    open class SampleModel(val name: String, val image: Int)
}
