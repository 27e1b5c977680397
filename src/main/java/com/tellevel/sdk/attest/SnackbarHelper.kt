/*
 * Shows long-duration snackbars with white text on a coloured background: a fixed red for errors
 * and a settable colour for successes. Both public functions go through show, which parses the hex
 * colour and builds the snackbar inside view.post.
 */
package com.tellevel.sdk.attest

import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Error and success snackbars. Callers may be on a network thread, so each snackbar is posted to
 * the view's UI thread.
 */
class SnackbarHelper {
    companion object {
        private const val ERROR_COLOR_HEX = "#C0392B"
        /**
         * This is companion state, so a colour set once applies to every later success snackbar in
         * the process.
         */
        private var successColorHex = "#34495e"

        /** Success snackbars take this colour; the host activity passes its secondary colour. */
        fun setSuccessColorHex(colorHex: String) {
            successColorHex = colorHex
        }

        fun showErrorSnackbar(view: View, message: String) {
            show(view, message, ERROR_COLOR_HEX)
        }

        fun showSuccessSnackbar(view: View, message: String) {
            show(view, message, successColorHex)
        }

        private fun show(view: View, message: String, colorHex: String) {
            view.post {
                val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                // Color.parseColor throws on a string it cannot parse. Because this runs inside
                // the posted block, the throw happens on the UI thread rather than in the caller.
                snackbar.setBackgroundTint(Color.parseColor(colorHex))
                snackbar.setTextColor(Color.WHITE)
                snackbar.show()
            }
        }
    }
}
