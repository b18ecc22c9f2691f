/*
 * Three operations on the cache: clear it, insert a list, and read everything back.
 */
package db;

import java.util.List;

import app.video2.Video;

/**
 * Cache of the video list in the VideoRoom table.
 */
public interface VideoDao {
    void deleteAll();

    void insertVideos(List<Video> videos);

    List<Video> getVideos();
}
