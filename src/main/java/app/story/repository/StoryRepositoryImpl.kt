/*
 * Loads stories from StoryApi and maps each StoryEntity to a Story through one ContentMapper
 * shared by all methods. Every method wraps a synchronous Retrofit execute() in Single.create, so
 * the request runs on the subscribing thread and runs again for each new subscriber. Unsuccessful
 * responses or missing bodies end the Single with a generic exception. Exceptions from the call or
 * the mapper are caught and passed to onError.
 */
package app.story.repository

import app.story.Story
import com.welrenia.android.story.data.api.StoryApi
import io.reactivex.Single
import mapper.ContentMapper
import story.model.StoryListResponse
import story.model.StoryEntity

class StoryRepositoryImpl(private val storyApi: StoryApi) : StoryRepository {

    private val converter = ContentMapper()

    /**
     * Requests 20 stories for these subsections at the given index, then emits them converted in
     * the order the response lists them.
     */
    override fun getStories(subSectionIds: List<String>, index: Int): Single<List<Story>> {
        return Single.create { emitter ->
            try {
                // The cast requires the caller's list to really be an ArrayList. Any other List
                // implementation throws ClassCastException, which the catch turns into onError.
                val response: retrofit2.Response<StoryListResponse> = storyApi.getStories(
                    subSectionIds = subSectionIds as ArrayList<String>,
                    count = 20,
                    index = index
                ).execute()

                if (response != null &&
                    response.isSuccessful &&
                    response.body() != null
                ) {
                    if (response.body() != null) {
                        val list = ArrayList<Story>()
                        val items = response.body()!!.items
                        // A null items field counts as an empty page, so the Single still
                        // succeeds, with an empty list.
                        if (items != null) {
                            for (storyEntity in items) {
                                list.add(converter.convert(storyEntity))
                            }
                        }
                        emitter.onSuccess(list)
                    } else {
                        emitter.onError(
                            Exception("Erreur à lors de la création.")
                        )
                    }
                } else {
                    emitter.onError(
                        Exception("Erreur à lors de la création.")
                    )
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    /**
     * Sends the numeric id as a decimal string. If the API method returns null, the !! throws
     * NullPointerException, which the catch passes to onError.
     */
    override fun getStory(idStory: Long): Single<Story> {
        return Single.create { emitter ->
            try {
                val response: retrofit2.Response<StoryEntity> = storyApi.getStory(
                    idStory.toString()
                )!!.execute()

                if (response != null &&
                    response.isSuccessful &&
                    response.body() != null
                ) {
                    if (response.body() != null) {
                        val storyEntity: StoryEntity = response.body()!!
                        emitter.onSuccess(converter.convert(storyEntity))
                    } else {
                        emitter.onError(
                            Exception("Erreur à lors de la création.")
                        )
                    }
                } else {
                    emitter.onError(
                        Exception("Erreur à lors de la création.")
                    )
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    /**
     * Makes the same request as getStories but keeps only some entities. For example, a page of 20
     * in which 3 entities qualify emits a list of 3. A page with no qualifying entity emits an
     * empty list, not an error.
     */
    override fun getFilteredStories(subSectionIds: List<String>, index: Int): Single<List<Story>> {
        return Single.create { emitter ->
            try {
                val response: retrofit2.Response<StoryListResponse> = storyApi.getStories(
                    subSectionIds = subSectionIds as ArrayList<String>,
                    count = 20,
                    index = index
                ).execute()

                if (response != null &&
                    response.isSuccessful &&
                    response.body() != null
                ) {
                    if (response.body() != null) {
                        val list = ArrayList<Story>()
                        val items = response.body()!!.items
                        if (items != null) {
                            for (storyEntity in items) {
                                // Either condition is enough, so an entity with another type but a
                                // non-null advice value is kept.
                                if (
                                    storyEntity.type == "adviceArticle" ||
                                    storyEntity.advice != null
                                ) {
                                    list.add(converter.convert(storyEntity))
                                }
                            }
                        }
                        emitter.onSuccess(list)
                    } else {
                        emitter.onError(
                            Exception("Erreur à lors de la création.")
                        )
                    }
                } else {
                    emitter.onError(
                        Exception("Erreur à lors de la création.")
                    )
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    /**
     * The body is a bare list of StoryEntity rather than a paged response, and no subsection,
     * count or index is sent.
     */
    override fun getMostReadStories(): Single<List<Story>> {
        return Single.create { emitter ->

            try {
                val response: retrofit2.Response<List<StoryEntity>?> = storyApi.getMostReadStories().execute()
                if (response != null &&
                    response.isSuccessful &&
                    response.body() != null
                ) {
                    if (response.body() != null) {
                        val list = ArrayList<Story>()
                        // Every entity in the body is converted, with no filtering, so an empty
                        // array yields an empty list.
                        for (storyEntity in response.body()!!) {
                            list.add(converter.convert(storyEntity))
                        }
                        emitter.onSuccess(list)
                    } else {
                        emitter.onError(
                            Exception("Erreur à lors de la création.")
                        )
                    }
                } else {
                    emitter.onError(
                        Exception("Erreur lors de la création")
                    )
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }
}
