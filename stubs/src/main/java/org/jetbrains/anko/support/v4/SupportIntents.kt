/*
 * Stand-in for Anko's fragment intent helpers (a Kotlin helper library, only what the app calls):
 * startActivity from an androidx Fragment, with (name to value) extras.
 */
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)
