/*
 * Inserts an ad-slot HTML block into article text at a point tied to the second occurrence of a
 * marker string; with fewer than two occurrences the result stays empty and the text comes back
 * unchanged.
 */
package app.util

import android.text.TextUtils

object AdInjector {

    fun injectArticleAd(text: String, match: String): String {
        var pindex = text.indexOf(match)
        val pr = match.length
        var count = 0
        var result = ""
        // Example: text "<p>a</p><p>b</p><p>c</p>" with match "</p>" finds it at 4, 12 and 20; on
        // the second hit, at 12, the block goes in at 16, right after "<p>b</p>", and the third
        // hit changes nothing.
        while (pindex >= 0) {
            // The ad slot goes 4 characters past the second occurrence of the match
            if (count == 1) {
                val pos = pindex + 4
                val stringBegin = text.substring(0, pos)
                val stringEnd = text.substring(pos)
                result =
                    stringBegin + "<div id=\"div-gpt-ad-5999657-0\"><script> googletag.cmd.push(function() { googletag.pubads().addEventListener(\"slotRenderEnded\", function(event) { document.location.href = \"customevent://adloaded\"; }); googletag.pubads().collapseEmptyDivs(true); googletag.pubads().setCentering(true); googletag.pubads().display( '/YOUR_NETWORK_CODE/PUBLISHER/APP-ANDROID/ARTICLE/PAVE-1', [300, 250], 'div-gpt-ad-5999657-0'); });</script></div>" + stringEnd
            }
            pindex = text.indexOf(match, pindex + pr)
            count++
        }

        return if (TextUtils.isEmpty(result)) text else result

    }
}
