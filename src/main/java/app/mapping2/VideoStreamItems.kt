/*
 * Turns videos into list rows by copying ten of their fields, in order, into one VideoViewModel
 * per video.
 */
package app.mapping2

import app.model.video.VideoViewModel
import app.video2.Video
import com.welrenia.android.app.common.model.StreamItem

/**
 * A video as a row of the video lists.
 */
fun Video.mapStreamItem(): StreamItem =
    VideoViewModel(itemId, videoId, publicationDate, title, author, description, image, imageHigh, imageLarge, iframe)

/**
 * Keeps the input order and size; an empty list gives an empty list.
 */
fun List<Video>.mapStreamItems(): List<StreamItem> = map { it.mapStreamItem() }
