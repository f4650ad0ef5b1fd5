/*
 * Two template kinds, with ordinal 0 for JS and 1 for NATIVE.
 */
package com.dorsaza.upos.sdk.printer.template;

import lib.pos.sdk.api.ApiMarker;

/**
 * Only the names JS and NATIVE distinguish the template kinds; no codes attached.
 */
public enum TemplateClass implements ApiMarker {

    JS,
    NATIVE
}
