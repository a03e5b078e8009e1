/*
 * Loads company and customer fields from the private "user" preferences file and returns them
 * together as one CompanyModel, with no caching between calls.
 */
package com.braratia.profitoneconnect.utils

import android.content.Context
import android.content.SharedPreferences

import com.braratia.profitoneconnect.model.CompanyModel

class CompanyUtils {

    /**
     * Assigned on each getCompanyDetails call, so reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    fun getCompanyDetails(context: Context): CompanyModel{
            preferences = context.getSharedPreferences("user",Context.MODE_PRIVATE)
            val companyName = preferences.getString("CompanyName","")
            val companyAdd1 = preferences.getString("CompanyAdd1","")
            val companyAdd2 = preferences.getString("CompanyAdd2","")
            val companyAdd3 = preferences.getString("CompanyAdd3","")
            // The CompanyContact key feeds companyLocation, and several keys below (Mobile,
            // BUSINESS, SState) likewise differ from their variable names.
            val companyLocation = preferences.getString("CompanyContact","")
            val companyMobileNo= preferences.getString("Mobile","")
            val companyEmail= preferences.getString("Email","")
            val companyTRN= preferences.getString("CompanyTRN","")
            val companyGST= preferences.getString("CompanyGST","")
            val taxRule= preferences.getString("TaxRule","")
            val customerType= preferences.getString("BUSINESS","")
            val customerName = preferences.getString("SName","")
            val customerAdd1 = preferences.getString("SAdd1","")
            val customerAdd2 = preferences.getString("SAdd2","")
            val customerAdd3 = preferences.getString("SAdd3","")
            val customerLocation = preferences.getString("SState","")
            val customerCountry = preferences.getString("SCountry","")


            // Values go in by position, so this order must follow CompanyModel's parameters; a key
            // that was never saved yields the empty-string default, so its assertion passes.
            return CompanyModel(companyName!!,companyAdd1!!,companyAdd2!!,companyAdd3!!,companyLocation!!,companyMobileNo!!,companyEmail!!,
                                                        companyTRN!!,companyGST!!,taxRule!!,customerType!!,customerName!!,customerAdd1!!,customerAdd2!!,
                                                        customerAdd3!!,customerLocation!!,customerCountry!!)
    }
}
