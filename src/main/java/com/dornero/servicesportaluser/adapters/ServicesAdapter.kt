/*
 * Backs a spinner with the given BookingService list. getView and getDropDownView both hand off to
 * nameView, so the selected entry and each drop-down row look the same. The resource ids passed in
 * go only to ArrayAdapter; the rows come from item_spinner.
 */
package com.dornero.servicesportaluser.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.model.BookingService
import com.dornero.servicesportaluser.databinding.ItemSpinnerBinding

/**
 * Spinner adapter of the services list: both the closed spinner and its drop-down rows show the
 * service's name in item_spinner.
 */
class ServicesAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    private val services: ArrayList<BookingService>
) : ArrayAdapter<BookingService>(context, resource, textViewResourceId, services) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        nameView(position, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        nameView(position, parent)

    /**
     * A new row is inflated on every call and convertView is never reused; a position outside
     * services throws.
     */
    private fun nameView(position: Int, parent: ViewGroup): View {
        val binding = ItemSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.tvServiceName.text = services[position].name
        return binding.root
    }
}
