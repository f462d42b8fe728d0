// Stand-in for Play Billing's PurchasesUpdatedListener: purchase changes (none happen here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<?> purchases);
}
