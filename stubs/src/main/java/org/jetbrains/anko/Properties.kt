/*
 * Stand-in for Anko's view properties (a Kotlin helper library, only what the app calls):
 * backgroundResource sets a View's background from a drawable resource.
 */
package org.jetbrains.anko

import android.view.View

/** Write-only: a View cannot tell which resource its background came from. */
var View.backgroundResource: Int
    @Deprecated("backgroundResource has no getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("backgroundResource has no getter")
    set(value) = setBackgroundResource(value)
