/*
 * Stand-in for Anko's AnkoInternals (a Kotlin helper library, only what the app calls): builds an
 * Intent for an activity class with (name to value) extras.
 */
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {
    /** An Intent for [clazz] in [ctx] carrying [params] as extras. */
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        if (params.isNotEmpty()) fillIntentArguments(intent, params)
        return intent
    }

    /** Starts [activity] from [ctx] with [params] as extras. */
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        ctx.startActivity(createIntent(ctx, activity, params))
    }

    /**
     * Puts each value in as the extra type that fits it: the app passes Ints, Strings and
     * Serializable beans; any other value throws.
     */
    @JvmStatic
    private fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
        for ((key, value) in params) {
            when (value) {
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException(
                    "no extra type holds the value of $key, a ${value.javaClass.name}")
            }
        }
    }
}
