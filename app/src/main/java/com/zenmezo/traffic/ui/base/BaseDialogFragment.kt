package com.zenmezo.traffic.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog whose subclass names its content layout, its style and its tag; initParams wires the
 * content once it is inflated.
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getContentViewId(): Int

    /** The style passed to setStyle. */
    abstract val dialogStyle: Int

    /** The tag the dialog is shown under. */
    abstract val dialogFragmentName: String

    abstract fun initParams(contentView: View, dialog: Dialog?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, dialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(getContentViewId(), container, false)
        initParams(contentView, dialog)
        return contentView
    }

    fun show(fm: FragmentManager?) {
        if (fm != null) {
            show(fm, dialogFragmentName)
        }
    }
}
