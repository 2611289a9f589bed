/*
 * Shows a short toast of the stored message when run, using the service as its context.
 */
package com.mivorio.dev324383.app340283;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final RssService service;
	String message;
	
	public ToastRunnable(RssService s, String message) {
		service = s;
		this.message = message;
	}
	
	@Override
	public final void run() {
		Toast.makeText(service, message, Toast.LENGTH_SHORT)
			.show();
	}
}
