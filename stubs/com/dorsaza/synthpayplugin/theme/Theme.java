// Stand-in for the cashier plug-in's colours com.dorsaza.synthpayplugin.theme.Theme (a payment terminal's plug-in,
// not served): the header title colour, dark grey on the light header.
package com.dorsaza.synthpayplugin.theme;

public class Theme {
    public static final int HEADER_TITLE_COLOR = 0xff333333;
}
