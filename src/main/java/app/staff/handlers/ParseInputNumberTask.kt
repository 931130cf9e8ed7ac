/*
 * Passes the field's text as a Double to the callback, or null if it does not parse.
 */
package app.staff.handlers

import android.widget.EditText

/** 读取 EditText 中的数字（无法解析时为 null）并交给回调。 */
suspend fun EditText.parseInputNumber(onParsed: suspend (Double?) -> Unit) {
    onParsed(this.text?.toString()?.toDoubleOrNull())
}
