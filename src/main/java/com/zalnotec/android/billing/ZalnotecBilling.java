/*
 * Runs one in-app purchase of the "credit_1" product as a chain of asynchronous callbacks, which
 * share the helper, the activity and the expected payload through static fields. startPurchase
 * sets a lock, sets up the helper and queries the inventory. If an earlier purchase is still
 * owned, it is consumed and the inventory is queried again before the purchase flow starts. A
 * purchase whose payload matches credits the balance and shows it, and consumeImmediately then
 * consumes the purchase in the background whatever the outcome. Error paths clear the lock and
 * rebuild the menu, and only logic errors show a dialog.
 */
package com.zalnotec.android.billing;

import android.app.Activity;

import com.zalnotec.android.billing.api.IabHelper;
import com.zalnotec.android.billing.api.IabHelper.OnConsumeFinishedListener;
import com.zalnotec.android.billing.api.IabHelper.OnIabPurchaseFinishedListener;
import com.zalnotec.android.billing.api.IabHelper.QueryInventoryFinishedListener;
import com.zalnotec.android.billing.api.IabResult;
import com.zalnotec.android.billing.api.Inventory;
import com.zalnotec.android.billing.api.Purchase;
import com.zalnotec.android.frmwrk.AmountFormater;
import com.zalnotec.android.frmwrk.BaseActivity;
import com.zalnotec.android.frmwrk.ZalnotecDialog;
import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.main.Data;
import com.zalnotec.android.menu.ViewMenu;
import com.zalnotec.config.ZalnotecMessages;
import com.zalnotec.config.ZalnotecSystemConfig;

import java.security.SecureRandom;

/**
 * All state is static, so at most one purchase chain is meant to run at a time across the app,
 * guarded by isLock.
 */
public class ZalnotecBilling {

	/**
	 * Replaced by a new instance on every accepted startPurchase call; the listeners read it
	 * through this field, so they always use the latest helper.
	 */
	static private IabHelper iabHelper;
	/**
	 * True from an accepted startPurchase call until a success or error path clears it; calls made
	 * while it is set return at once and do nothing.
	 */
	static private boolean isLock;

	static public boolean isLocked() {
		return isLock;
	}

	static public IabHelper getIabHelper() {
		return iabHelper;
	}

	/**
	 * Activity passed to startPurchase; it launches the purchase flow, hosts the UI-thread work in
	 * consumeImmediately and owns the dialogs.
	 */
	static private Activity activityContext;

	/**
	 * Token sent with the purchase and compared when the purchase finishes; a new one is made
	 * before each launch.
	 */
	static private String developerPayload;

	static public final int RC_REQUEST = 10001;

	/**
	 * Synchronized so that the check and set of isLock happen as one step among concurrent callers
	 * of this method.
	 */
	static public synchronized void startPurchase(Activity activity) {
		try {
			Tracer.info("ZalnotecBilling - Start processing purchase..");
			if (isLock) {
				Tracer.info("ZalnotecBilling - Lock.");
				return;
			}
			// Locked before any asynchronous work starts, so a second request during setup is
			// ignored.
			isLock = true;
			Tracer.info("ZalnotecBilling - Creating IAB helper.");
			activityContext = activity;
			String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
			iabHelper = new IabHelper(BaseActivity.activity, base64EncodedPublicKey);
			iabHelper.enableDebugLogging(ZalnotecSystemConfig.TRACER_ENABLED);
			iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					// A failed setup ends without a dialog, because this overload passes
					// isLogicError as false.
					if (!result.isSuccess()) {
						purchaseEndWithError();
					} else {
						try {
							Tracer.info("ZalnotecBilling - Start query inventory.");
							iabHelper.queryInventoryAsync(inventoryListener1);
						} catch (RuntimeException e) {
							purchaseEndWithError(e);
						}
					}
				}
			});
		} catch (RuntimeException e) {
			purchaseEndWithError(e);
		}
	}

	/**
	 * First inventory check: a "credit_1" purchase that is still owned is consumed first, and
	 * consumeFinishedListener continues the chain; otherwise the purchase flow starts directly.
	 */
	static private QueryInventoryFinishedListener inventoryListener1 = new QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			try {
				Tracer.info("ZalnotecBilling - Query inventory finished.");
				if (result.isFailure()) {
					purchaseEndWithError();
				} else {
					Purchase purchase = inventory.getPurchase("credit_1");
					if (purchase != null) {
						Tracer.info("ZalnotecBilling - Consume previous purchase.");
						iabHelper.consumeAsync(inventory.getPurchase("credit_1"), consumeFinishedListener);
					} else {
						Tracer.info("ZalnotecBilling - Start purchase.");
						// The payload is "X" followed by the decimal form of the time XORed with a
						// random long, which may be negative, for example "X-4821…".
						developerPayload = "X" + (System.currentTimeMillis() ^ new SecureRandom().nextLong());
						iabHelper.launchPurchaseFlow(activityContext, "credit_1", RC_REQUEST, purchaseFinishedListener, developerPayload);
					}
				}
			} catch (RuntimeException e) {
				purchaseEndWithError(e);
			}
		}
	};

	/**
	 * A failed consume counts as a logic error and shows a dialog. On success it waits one second
	 * on the callback's thread, then queries again through inventoryListener2.
	 */
	static private OnConsumeFinishedListener consumeFinishedListener = new OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			try {
				Tracer.info("ZalnotecBilling - Consumption finished. Purchase: " + purchase + ", result: " + result);
				if (result.isFailure()) {
					purchaseEndWithLogicError();
				} else {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						Tracer.error("Thread in sleep.", e);
					}
					Tracer.info("ZalnotecBilling - Start query inventory after consume.");
					iabHelper.queryInventoryAsync(inventoryListener2);
				}
			} catch (RuntimeException e) {
				purchaseEndWithError(e);
			}
		}
	};

	/**
	 * Second check after consuming: if the purchase is still owned it stops with a message and
	 * unlocks instead of consuming again, so the chain cannot loop.
	 */
	static private QueryInventoryFinishedListener inventoryListener2 = new QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			try {
				Tracer.info("ZalnotecBilling - Query inventory finished.");
				if (result.isFailure()) {
					purchaseEndWithError();
				} else {
					Purchase purchase = inventory.getPurchase("credit_1");
					if (purchase != null) {
						String message ="Preparation of purchase error.\n" +
								"Please, restart Zalnotec and repeat this.";
						messageWindow(message);
						isLock = false;
						ViewMenu.setupMenu();
					} else {
						Tracer.info("ZalnotecBilling - Start purchase.");
						developerPayload = "X" + (System.currentTimeMillis() ^ new SecureRandom().nextLong());
						iabHelper.launchPurchaseFlow(activityContext, "credit_1", RC_REQUEST, purchaseFinishedListener, developerPayload);
					}
				}
			} catch (RuntimeException e) {
				purchaseEndWithError(e);
			}
		}
	};

	/**
	 * A failed result ends without a dialog, and a payload mismatch ends with a dialog. Only a
	 * matching payload credits 50000 to the balance and shows the new balance.
	 */
	static private OnIabPurchaseFinishedListener purchaseFinishedListener = new OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			try {
				Tracer.info("ZalnotecBilling - Purchase finished: " + result + ", purchase: " + purchase);
				if (result.isFailure()) {
					purchaseEndWithError();
					return;
				}
				if (!purchase.getDeveloperPayload().equals(developerPayload)) {
					purchaseEndWithLogicError();
					return;
				}
				Tracer.info("ZalnotecBilling - Purchase successful.");
				Data.updateBalanceDeposit(50000);

				// constant params: ${0}
				String text = "Balance is ${0} now.";

				// With one fraction digit and width 10, a balance of 50000 prints as "500":
				// 50000/10 = 5000, whose last digit is 0, so the result is "" + 5000/10.
				String balance = AmountFormater.formatAmount(Data.getBalance(), 10, 1, false, false);
				text = ZalnotecMessages.param(text, 0, balance);

				messageWindow(text);
				// Unlocked only after the balance dialog is shown and before the menu is rebuilt.
				isLock = false;
				ViewMenu.setupMenu();
			} catch (RuntimeException e) {
				purchaseEndWithError(e);
			} finally {
				// Runs after success, failure and payload mismatch alike, so any owned "credit_1"
				// purchase is consumed in every case.
				ZalnotecBilling.consumeImmediately();
			}
		}
	};

	/**
	 * Posts work to the activity's UI thread, where it sleeps one second and then queries the
	 * inventory through inventoryListener3. Errors here are only traced and leave the lock and the
	 * menu unchanged.
	 */
	static private void consumeImmediately() {
		Tracer.info("ZalnotecBilling - Consume immediately last purchase.");
		activityContext.runOnUiThread(new Runnable() {
			public void run() {
				try {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						Tracer.error("Thread in sleep.", e);
					}
					Tracer.info("ZalnotecBilling - Start query inventory.");
					iabHelper.queryInventoryAsync(inventoryListener3);
				} catch (RuntimeException e) {
					errorProccesingConsumeImmediately(e);
				}
			}
		});
	}

	/**
	 * Consumes any owned "credit_1" purchase with no listener, so the result of that consume is
	 * never observed.
	 */
	static private QueryInventoryFinishedListener inventoryListener3 = new QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			try {
				Tracer.info("ZalnotecBilling - Query inventory finished.");
				if (result.isFailure()) {
					errorProccesingConsumeImmediately(null);
				} else {
					Purchase purchase = inventory.getPurchase("credit_1");
					if (purchase != null) {
						Tracer.info("ZalnotecBilling - Consume last purchase.");
						iabHelper.consumeAsync(inventory.getPurchase("credit_1"), null);
					} else {
						Tracer.info("ZalnotecBilling - Last purchase not found.");
					}
				}
			} catch (RuntimeException e) {
				errorProccesingConsumeImmediately(e);
			}
		}
	};

	/**
	 * A null argument stands for a failed query result rather than an exception, so the error is
	 * traced without a stack trace.
	 */
	static private void errorProccesingConsumeImmediately(Exception e) {
		if (e == null) {
			Tracer.error("ZalnotecBilling - Error processing - consume immediately.");
		} else {
			Tracer.error("ZalnotecBilling - Error processing - consume immediately.", e);
		}
	}

	/**
	 * Logic-error ending: clears the lock, rebuilds the menu and shows the generic error dialog.
	 */
	static private void purchaseEndWithLogicError() {
		unlockAfterError(null, true);
	}

	static private void purchaseEndWithError() {
		unlockAfterError(null, false);
	}

	/**
	 * Public overload so code outside this chain can also end a purchase with an exception; it
	 * shows no dialog.
	 */
	static public void purchaseEndWithError(Exception e) {
		unlockAfterError(e, false);
	}

	/**
	 * Clears the lock first, so a later startPurchase is accepted even if showing the dialog or
	 * rebuilding the menu throws. The menu is rebuilt on every call.
	 */
	static private void unlockAfterError(Exception e, boolean isLogicError) {
		isLock = false;
		Tracer.error("ZalnotecBilling - Error processing purchase.", e);
		if (isLogicError) {
			if (e == null) {
				// constant params: none
				String text = "Error processing purchase.\n";
				ZalnotecDialog.show(ZalnotecBilling.activityContext, text);
			} else {
				
				// constant params: {0}
				String text = "Error processing purchase.\n({0})";
				
				text = ZalnotecMessages.param(text, 0, e.getMessage());
				ZalnotecDialog.show(ZalnotecBilling.activityContext, text);
			}
		}
		ViewMenu.setupMenu();
	}

	static private void messageWindow(String message) {
		ZalnotecDialog.show(ZalnotecBilling.activityContext, message);
	}

}
