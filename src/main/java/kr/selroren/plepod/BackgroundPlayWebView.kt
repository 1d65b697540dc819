package kr.selroren.plepod

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

/**
 * The player's WebView. A hidden window would normally pause the page's media, so visibility
 * changes other than VISIBLE are not passed on and playback keeps going in the background.
 */
class BackgroundPlayWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    override fun onWindowVisibilityChanged(visibility: Int) {
        // Hidden and invisible windows reach WebView as VISIBLE so media keeps playing; GONE is
        // never passed on.
        if (visibility != View.GONE) super.onWindowVisibilityChanged(View.VISIBLE)
    }
}
