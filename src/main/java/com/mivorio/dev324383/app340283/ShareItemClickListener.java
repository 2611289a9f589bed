/*
 * Launches the share target chosen from the menu. The item id serves as the index into the shared
 * history model for the provider's history file, which records the choice and returns the intent
 * to start. A null result means the choice listener handled it, so nothing is started; the click
 * is always reported as consumed.
 */
package com.mivorio.dev324383.app340283;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {
    final ShareActionProvider mOwner;

    ShareItemClickListener(ShareActionProvider provider) {
        mOwner = provider;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final Intent intent = IntentHistoryModel.get(mOwner.context, mOwner.historyFileName)
                .chooseActivity(item.getItemId());
        if (intent != null) {
            mOwner.context.startActivity(intent);
        }
        return true;
    }
}
