/*
 * Holds a company's contact, tax and business details as non-null strings, plus a second
 * s-prefixed address block that adds state and country.
 */
package com.braratia.profitoneconnect.model

data class CompanyModel(
    val name:String,
    val address1:String,
    val address2:String,
    val address3:String,
    val contact:String,
    val mobile:String,
    val email:String,
    val trn:String,
    val gst:String,
    val taxRule:String,
    val business:String,
    val sName:String,
    val sAddress1:String,
    val sAddress2:String,
    val sAddress3:String,
    val sState:String,
    val sCountry:String,
)
