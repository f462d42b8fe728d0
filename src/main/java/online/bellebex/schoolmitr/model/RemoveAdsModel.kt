/*
 * Tracks whether the lifetime ad-removal product is owned. A boolean flag in a private preferences
 * file is the offline record: setPurchased writes it and checkIfPurchasedOffline reads it, so
 * reads report true only after a true value has been written. checkIfPurchasedOnline is separate
 * from that flag. It opens a billing connection, queries the product's details and only logs the
 * outcome, leaving the stored flag unchanged.
 */
package online.bellebex.schoolmitr.model

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

class RemoveAdsModel(val context: Context) {
    //SHARED PREF to read purchase info offline
    val PREF_NAME = "sm_remove_ad_shared_preference"
    val PREF_IS_REMOVE_ADS_ACTIVE = "is_remove_ads_active"

    fun checkIfPurchasedOffline():Boolean{
        // Returns false when the flag was never written, so a fresh install counts as not
        // purchased.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(PREF_IS_REMOVE_ADS_ACTIVE, false)
    }

    fun setPurchased(isPurchased: Boolean){
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        sharedPreferences.edit().apply {
            putBoolean(PREF_IS_REMOVE_ADS_ACTIVE, isPurchased)
            // This apply is the editor's own asynchronous write, and reads in the same process see
            // the new value at once, before it reaches disk.
            apply()
        }
    }

    companion object {
        val PRODUCT_ID_AD_REMOVE_LIFETIME = "sm_ad_remove_lifetime"
    }

    fun checkIfPurchasedOnline(){
        // Purchase updates reported to this listener are ignored.
        val purchasesUpdatedListener =
            PurchasesUpdatedListener { billingResult, purchases ->
            }

        val billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any other response code ends the check silently, with nothing logged.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready; query the product information
                    val skuList = ArrayList<String>()
                    skuList.add(PRODUCT_ID_AD_REMOVE_LIFETIME)
                    val params = SkuDetailsParams.newBuilder()
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

                    billingClient.querySkuDetailsAsync(params.build(),
                        object: SkuDetailsResponseListener {
                            override fun onSkuDetailsResponse(res: BillingResult,
                                                              skuDetailsList: MutableList<SkuDetails>?) {

                                // Only the first entry's price is logged, and a null or empty list
                                // is logged as not purchased whatever the response code.
                                if (skuDetailsList != null && skuDetailsList!!.isNotEmpty()) {
                                    Log.d("RemoveAdModel", "Price: " + skuDetailsList!!.get(0).price)
                                } else {
                                    Log.d("RemoveAdModel", "NOT PURCHASED")
                                }
                            }
                        })

                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

}
