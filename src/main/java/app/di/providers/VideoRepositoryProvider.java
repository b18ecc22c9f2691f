/*
 * Wraps the given VideoApi in a new VideoRepositoryImpl, which callers see only as the
 * VideoRepository interface.
 */
package app.di.providers;

import od.VideoRepository;
import com.welrenia.android.video.data.source.VideoApi;
import rx.action.VideoRepositoryImpl;

public final class VideoRepositoryProvider {

    public static VideoRepository provideVideoRepository(VideoApi api) {
        return new VideoRepositoryImpl(api);
    }
}
