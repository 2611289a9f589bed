/*
 * Fills a share sub menu from the IntentHistoryModel kept under historyFileName, and hands that
 * model the share intent. onPrepareSubMenu rebuilds the items on each call, giving each the model
 * index as both id and order, with one ShareItemClickListener shared by all items. setShareIntent
 * also installs a ShareTargetSelectionBridge, so the model's choose callback reaches
 * onShareTargetSelectedListener through this provider.
 */
package com.mivorio.dev324383.app340283;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

/**
 * Share action whose sub menu lists the targets of the share intent, most chosen first; a sub
 * menu item's id is the target's index in IntentHistoryModel.
 */
public final class ShareActionProvider extends ActionProvider {
    static final String DEFAULT_SHARE_HISTORY_FILE_NAME = "share_history.xml";

    final Context context;
    /**
     * Both methods look the model up by this name, so changing it between calls makes them work on
     * a different model.
     */
    String historyFileName = DEFAULT_SHARE_HISTORY_FILE_NAME;
    OnShareTargetSelectedListener onShareTargetSelectedListener;

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateActionView() {
        // No action view: the action works only through its sub menu.
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Clearing first keeps items from an earlier opening from piling up.
        subMenu.clear();
        final IntentHistoryModel model = IntentHistoryModel.get(context, historyFileName);
        final PackageManager packageManager = context.getPackageManager();
        final ShareItemClickListener listener = new ShareItemClickListener(this);
        for (int i = 0; i < model.getActivityCount(); i++) {
            final ResolveInfo activity = model.getActivity(i);
            // Id and order are both i, so the menu follows the model's order and the id maps back
            // to the target.
            subMenu.add(0, i, i, activity.loadLabel(packageManager))
                    .setOnMenuItemClickListener(listener);
        }
    }

    public void setShareIntent(Intent shareIntent) {
        final IntentHistoryModel model = IntentHistoryModel.get(context, historyFileName);
        model.setIntent(shareIntent);
        model.setOnChooseActivityListener(new ShareTargetSelectionBridge(this));
    }
}
