package com.ralmerex;

/**
 * Polls the SD card once a second while the device reports it formatting (state 3); then ends
 * the format and closes the progress dialog.
 */
class FormatCheckTask implements Runnable {
	final clientBW client;

	FormatCheckTask(clientBW client) {
		this.client = client;
	}

	@Override
	public void run() {
		if (client.activity.getSdState(client.activity.userID) == 3){
			// Re-posts itself while the state stays 3; any other state ends the format and closes
			// the dialog.
			client.handler.postDelayed(this, 1000);
			return;
		}
		client.formatting = false;
		client.dialog.dismiss();
	}
}
