/*
 * Callback interface that delivers one integer status for a payment.
 */
package com.eldatia.gamesdk.ui.listener;

public interface PaymentCallbackListener {
	public abstract void callback(int status);
}
