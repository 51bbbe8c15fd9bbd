// Stand-in for the billing service's inventory: it never holds a purchase.
package com.zalnotec.android.billing.api;

/**
 * The purchases owned by the user; here always none.
 */
public class Inventory {

    public Purchase getPurchase(String sku) {
        return null;
    }
}
