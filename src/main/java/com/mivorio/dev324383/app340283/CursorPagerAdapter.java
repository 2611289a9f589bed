package com.mivorio.dev324383.app340283;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Pager adapter that creates one fragment per cursor row and keeps track of the row id of each
 * instantiated fragment.
 */
public abstract class CursorPagerAdapter extends FragmentPagerAdapter {
  protected Context context;
  protected Cursor cursor;
  protected boolean isValid;
  protected int idColumnIndex;
  /** Map used to keep track of fragment IDs */
  protected HashMap fragmentIds;
  /** Map used to keep track of positions */
  protected SparseIntArray idMap;

  public CursorPagerAdapter(Context context, FragmentManager fm, Cursor cursor) {
    super(fm);
    fragmentIds = new HashMap();
    boolean cursorPresent = cursor != null;
    this.cursor = cursor;
    isValid = cursorPresent;
    this.context = context;
    // Throws IllegalArgumentException if the cursor has no "_id" column. A null cursor gives -1
    // and makes the adapter invalid.
    idColumnIndex = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
  }

  /**
   * This should be implemented by sub-classes, and should return the fragment that will be shown
   * within the ViewPager.
   */
  public abstract Fragment createFragment(Cursor cursor);

  /**
   * Remove the fragment Id before the fragment is destroyed.
   */
  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    // Removing the mapping first stops destroyed fragments from staying in fragmentIds.
    fragmentIds.remove(object);
    super.destroyItem(container, position, object);
  }

  @Override public int getCount() {
    // A null cursor means zero pages.
    return isValid ? cursor.getCount() : 0;
  }

  /**
   * This must be implemented by classes extending PagerAdapter.
   * <p>
   * Return a Fragment that will be displayed by the ViewPager.
   */
  @Override public Fragment getItem(int position) {
    Fragment res = null;
    if (isValid) {
      // createFragment reads the cursor's current row, so the cursor must be moved to this
      // position first.
      cursor.moveToPosition(position);
      res = createFragment(cursor);
    }
    return res;
  }

  @Override public long getItemId(int position) {
    long res;
    if (isValid && cursor.moveToPosition(position)) {
      // The id is read with getInt, so values outside the int range are truncated.
      res = cursor.getInt(idColumnIndex);
    } else {
      res = super.getItemId(position);
    }
    return res;
  }

  @Override public int getItemPosition(Object object) {
    // A fragment with no recorded id, or with idMap unset, is treated as gone and will be
    // recreated.
    int res = POSITION_NONE;
    Integer id = (Integer) fragmentIds.get(object);

    if (id != null && idMap != null) {
      res = idMap.get(id, POSITION_NONE);
    }

    return res;
  }

  /**
   * Do everything that FragmentPagerAdapter does, but also store the fragment Id.
   */
  @Override public Object instantiateItem(ViewGroup container, int position) {
    if (!isValid) {
      throw new IllegalStateException("this should only be called when the cursor is valid");
    }
    // A position beyond the cursor's rows fails here, before any fragment is created.
    if (!cursor.moveToPosition(position)) {
      throw new IllegalStateException("couldn't move cursor to position " + position);
    }
    final int id = cursor.getInt(idColumnIndex);
    Object fragment = super.instantiateItem(container, position);
    // Records the row id for each fragment so getItemPosition can find it again after the data
    // changes.
    fragmentIds.put(fragment, id);
    return fragment;
  }
}
