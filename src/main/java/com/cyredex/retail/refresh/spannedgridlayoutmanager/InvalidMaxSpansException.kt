/*
 * Runtime error whose message rejects a maximum span count under one.
 */
package com.cyredex.retail.refresh.spannedgridlayoutmanager

internal class InvalidMaxSpansException(
    maxSpanSize: Int
) : RuntimeException("Invalid layout spans: $maxSpanSize. Span size must be at least 1.")
