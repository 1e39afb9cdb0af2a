package com.bridarex.fanseat.utils;

import android.support.v7.widget.LinearSnapHelper;

/**
 * Snaps a horizontal gallery so that the item nearest the middle comes to rest centred.
 */
public class GallerySnapHelper extends LinearSnapHelper {
}
