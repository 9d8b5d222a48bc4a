/*
 * Stand-in for Anko's coroutine listeners (a Kotlin helper library, only what the app calls):
 * onClick sets a click listener that runs the handler with the clicked view, on the main thread
 * where clicks arrive.
 */
package org.jetbrains.anko.sdk27.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
