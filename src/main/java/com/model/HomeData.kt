/*
 * Holds the banners and featured_categories lists of HomeDataModel, and each list starts empty.
 */
package com.model

import com.google.gson.annotations.SerializedName

class HomeData(
    @SerializedName("banners")
    var banners: ArrayList<Banners> = arrayListOf(),
    @SerializedName("featured_categories")
    var featuredCategories: ArrayList<FeaturedCategories> = arrayListOf()
)
