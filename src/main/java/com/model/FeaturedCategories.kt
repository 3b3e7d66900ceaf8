/*
 * Featured categories reuse the category shape, including its services list.
 */
package com.model

typealias FeaturedCategories = CategoryData
