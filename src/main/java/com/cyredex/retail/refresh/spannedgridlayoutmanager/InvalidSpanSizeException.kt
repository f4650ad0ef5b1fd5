/*
 * Runtime error naming an item span size outside 1 through the maximum.
 */
package com.cyredex.retail.refresh.spannedgridlayoutmanager

internal class InvalidSpanSizeException(
    errorSize: Int,
    maxSpanSize: Int
) : RuntimeException("Invalid item span size: $errorSize. " +
    "Span size must be in the range: (1..$maxSpanSize)")
