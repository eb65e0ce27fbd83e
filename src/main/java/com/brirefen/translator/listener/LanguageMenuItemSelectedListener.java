/*
 * The callback the language menu adapter fires when a row is checked, passing its position and
 * code type.
 */
package com.brirefen.translator.listener;

import com.brirefen.translator.DemoTranslateActivity;

public interface LanguageMenuItemSelectedListener {
    void onItemChecked(int position, DemoTranslateActivity.LanguageCodeType type);
}
