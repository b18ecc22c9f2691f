/*
 * Splits text into consecutive pieces no longer than the text-to-speech input limit, possibly
 * mid-word; empty text gives an empty list.
 */
package app.speech

import android.speech.tts.TextToSpeech

class TextChunker {

    companion object {

        fun splitText(textToPlay: String): List<String> {
            val result = mutableListOf<String>()

            // Divide le texte en morceaux de taille `maxSpeechInputLength`
            var startIndex = 0
            while (startIndex < textToPlay.length) {
                // With a limit of 4000, 9000 characters give the pieces 0-4000, 4000-8000 and
                // 8000-9000.
                val endIndex = (startIndex + TextToSpeech.getMaxSpeechInputLength()).coerceAtMost(textToPlay.length)
                result.add(textToPlay.substring(startIndex, endIndex))
                startIndex += TextToSpeech.getMaxSpeechInputLength()
            }

            return result
        }
    }
}
