/*
 * Maps a VideoDto to a VideoModel and replaces each null string with an empty one, so every mapped
 * field is non-null. itemId becomes id and label becomes author.
 */
package mapping2

import app.video.model.VideoModel
import app.video2.VideoDto
import consent2.BaseConverter

internal class QuoteDetailConverter : BaseConverter<VideoDto, VideoModel>() {
    override fun convert(obj: VideoDto) = VideoModel(
        id = obj.itemId.orEmpty(),
        videoId = obj.videoId.orEmpty(),
        publicationDate = obj.publicationDate.orEmpty(),
        title = obj.title.orEmpty(),
        author = obj.label.orEmpty(),
        description = obj.description.orEmpty(),
        image = obj.image.orEmpty(),
        imageHigh = obj.imageHigh.orEmpty(),
        imageLarge = obj.imageLarge.orEmpty(),
        iframe = obj.iframe.orEmpty(),
    )
}
