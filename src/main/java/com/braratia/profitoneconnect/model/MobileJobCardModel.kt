/*
 * Holds one mobile job card as plain strings, a complaint list and one boolean flag for each
 * accessory.
 */
package com.braratia.profitoneconnect.model

import java.util.ArrayList

/**
 * Being a data class, copy() reuses the same complaintList object, so adding to that list changes
 * every copy.
 */
data class MobileJobCardModel(val voucherNo: String,val date: String, val address1: String,val address2: String,
                              val address3: String, val mobile: String,
                              val employee: String, val condition: String, val company: String,
                              val model: String, val imei: String, val batteryNo: String, val estimateAmt: String,
                              val status: String, val remark: String, val customer: String, val accessories: String, val complaintList: ArrayList<String>,
val sim: Boolean,val sdCard: Boolean,val pouch: Boolean, val charger: Boolean,val battery: Boolean, val others: Boolean)
