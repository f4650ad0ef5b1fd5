/*
 * Rect helpers testing overlap and shared edges.
 */
package com.cyredex.retail.refresh.spannedgridlayoutmanager

import android.graphics.Rect

internal fun Rect.intersects(rect: Rect) = intersects(rect.left, rect.top, rect.right, rect.bottom)

/**
 * True when any edge meets the opposite edge of rect; the other axis is not checked.
 */
internal fun Rect.isAdjacentTo(rect: Rect): Boolean =
    right == rect.left || top == rect.bottom || left == rect.right || bottom == rect.top
